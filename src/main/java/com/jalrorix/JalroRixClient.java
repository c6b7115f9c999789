/*
 * Client entry point that wires up client packet handling, registers a key binding (L by default)
 * for the difficulty picker, and at the end of every client tick first runs the packet handler's
 * per-tick work, then handles presses of that key.
 */
package com.jalrorix;

import com.jalrorix.client.gui.DifficultyScreen;
import com.jalrorix.network.ClientDifficultyPacketHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class JalroRixClient implements ClientModInitializer {

    private static class_304 openDifficultyKey;

    @Override
    public void onInitializeClient() {
        ClientDifficultyPacketHandler.register();

        openDifficultyKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.jalrorix.open_difficulty",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_L,
            "category.jalrorix"
        ));

        // The loop drains every press queued since the last tick, so several quick presses are all
        // consumed here rather than carried into later ticks.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Let the client packet handler do its per-tick work
            ClientDifficultyPacketHandler.tick(client);

            // Keybind: open the difficulty picker from any world (when no screen is open)
            while (openDifficultyKey.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    // The sync request goes out before the screen opens; the screen itself only
                    // reads whatever ClientDifficultyCache holds when it builds and draws.
                    ClientDifficultyPacketHandler.requestSync();
                    client.method_1507(new DifficultyScreen());
                }
            }
        });
    }
}
