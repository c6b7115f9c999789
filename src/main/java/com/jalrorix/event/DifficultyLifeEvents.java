package com.jalrorix.event;

import com.jalrorix.api.JalroRixApi;
import com.jalrorix.difficulty.DifficultyManager;
import com.jalrorix.difficulty.DifficultyPlayerData;
import com.jalrorix.difficulty.DifficultyType;
import com.jalrorix.network.DifficultyPacketHandler;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Hooks Fabric's death/respawn events to enforce the per-difficulty life system:
 *
 * - when a player dies (server-side), lose one life (if their tier has limited lives)
 * - on respawn, if they're now out of lives, force them into spectator mode
 *   and tell them they're out of lives
 */
public class DifficultyLifeEvents {

    public static void register() {

        // On death: decrement a life for tiers that use the lives system.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Only server player entities take part in the life system.
            if (!(entity instanceof class_3222 player)) return;

            DifficultyType type = JalroRixApi.getDifficulty(player);
            // The current config decides this. If a tier's lives are changed to -1, deaths stop
            // being counted.
            if (!type.hasLimitedLives()) return;

            int remaining = JalroRixApi.loseLife(player);
            // The message is sent only while lives remain. At 0 the respawn handler reports it
            // instead.
            if (remaining > 0) {
                player.method_7353(
                    class_2561.method_43469("jalrorix.message.life_lost", remaining)
                        .method_27692(class_124.field_1061),
                    false
                );
            }
            // If remaining hit 0, no message here - the respawn handler below
            // sends the out-of-lives message once they actually respawn.
        });

        // On respawn: if out of lives, force spectator mode and notify.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // This reads the stored state rather than the death result. The check uses <= 0, so a
            // count below zero still locks the player.
            DifficultyManager manager = DifficultyManager.get(newPlayer.method_5682());
            DifficultyPlayerData data = manager.getData(newPlayer.method_5667());

            // The hasLimitedLives check comes first so that the -1 of unlimited tiers is not read
            // as out of lives.
            if (data.getDifficulty().hasLimitedLives() && data.getLivesRemaining() <= 0) {
                newPlayer.method_7336(class_1934.field_9219);
                newPlayer.method_7353(
                    class_2561.method_43471("jalrorix.message.out_of_lives")
                        .method_27692(class_124.field_1079),
                    false
                );
            }

            // Sync updated lives/locked state to that player's client
            DifficultyPacketHandler.syncToClient(newPlayer, data);
        });
    }
}
