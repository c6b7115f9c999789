/*
 * Server side of the difficulty channels. A set request carries a difficulty name, which is
 * resolved through DifficultyType.byName and applied with JalroRixApi.setDifficulty, and the
 * player is told the outcome in a chat message. A sync request is answered with the player's
 * DifficultyPlayerData from DifficultyManager. syncToClient and sendOpenPicker are the outgoing
 * packets the client handler listens for.
 */
package com.jalrorix.network;

import com.jalrorix.api.JalroRixApi;
import com.jalrorix.difficulty.DifficultyManager;
import com.jalrorix.difficulty.DifficultyPlayerData;
import com.jalrorix.difficulty.DifficultyType;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class DifficultyPacketHandler {

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(NetworkConstants.SET_DIFFICULTY, (server, player, handler, buf, responseSender) -> {
            // The name is read before scheduling, so the buffer is not touched after the receiver
            // returns. Lookup and state changes then run on the server thread.
            String name = buf.method_19772();
            server.execute(() -> {
                DifficultyType type = DifficultyType.byName(name);
                // A name byName cannot resolve changes nothing and echoes the name back inside the
                // message.
                if (type == null) {
                    player.method_7353(class_2561.method_43469("jalrorix.message.unknown_difficulty", name), false);
                    return;
                }
                boolean success = JalroRixApi.setDifficulty(player, type);
                // A false return from setDifficulty is reported with the already_locked message. A
                // true return names the chosen difficulty through its translation key.
                if (!success) {
                    player.method_7353(class_2561.method_43471("jalrorix.message.already_locked").method_27692(class_124.field_1061), false);
                } else {
                    player.method_7353(class_2561.method_43469("jalrorix.message.set", class_2561.method_43471(type.getTranslationKey())).method_27692(class_124.field_1060), false);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(NetworkConstants.REQUEST_SYNC, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> {
                DifficultyManager manager = DifficultyManager.get(server);
                DifficultyPlayerData data = manager.getData(player.method_5667());
                syncToClient(player, data);
            });
        });
    }

    /**
     * The fields must be written in the same order DifficultyPlayerData.read consumes them on the
     * client.
     */
    public static void syncToClient(class_3222 player, DifficultyPlayerData data) {
        class_2540 buf = PacketByteBufs.create();
        data.write(buf);
        ServerPlayNetworking.send(player, NetworkConstants.SYNC_DIFFICULTY, buf);
    }

    /**
     * The packet carries no data, and the client only starts its countdown when it arrives.
     */
    public static void sendOpenPicker(class_3222 player) {
        ServerPlayNetworking.send(player, NetworkConstants.OPEN_PICKER, PacketByteBufs.create());
    }
}
