package com.jalrorix;

import com.jalrorix.command.DifficultyCommand;
import com.jalrorix.config.JalroRixConfig;
import com.jalrorix.difficulty.DifficultyManager;
import com.jalrorix.difficulty.DifficultyPlayerData;
import com.jalrorix.event.DifficultyLifeEvents;
import com.jalrorix.event.DifficultyStatHooks;
import com.jalrorix.network.DifficultyPacketHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server entry point. It loads the config, registers packets, commands, stat hooks and life
 * events, and then, on every join, pushes the player's state and opens the picker until they have
 * chosen.
 */
public class JalroRix implements ModInitializer {
    public static final String MOD_ID = "jalrorix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[JalroRix] Initializing per-player difficulty system");

        // The config is loaded before any of the register calls below.
        JalroRixConfig.load();

        DifficultyPacketHandler.register();
        DifficultyCommand.register();
        DifficultyStatHooks.register();
        DifficultyLifeEvents.register();

        // On join: push synced state; if first join (hasChosen == false) open the picker.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            DifficultyManager manager = DifficultyManager.get(server);

            // This is looked up on every join, so a returning player's stored state is what gets
            // synced and what decides whether the picker opens.
            DifficultyPlayerData data = manager.getData(player.method_5667());

            // Send current difficulty/locked/lives state so the client cache is populated
            DifficultyPacketHandler.syncToClient(player, data);

            // Open the picker only while the player has not yet chosen
            if (!data.hasChosen()) {
                DifficultyPacketHandler.sendOpenPicker(player);
            }
        });
    }
}
