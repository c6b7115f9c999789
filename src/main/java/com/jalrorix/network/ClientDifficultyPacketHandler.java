/*
 * Client side of the difficulty channels. A sync packet is decoded and stored in
 * ClientDifficultyCache. An open-picker packet only arms a countdown, and tick, called repeatedly,
 * opens DifficultyScreen once it runs out. requestSync and requestSetDifficulty send the two
 * requests the server handler answers.
 */
package com.jalrorix.network;

import com.jalrorix.client.ClientDifficultyCache;
import com.jalrorix.client.gui.DifficultyScreen;
import com.jalrorix.difficulty.DifficultyPlayerData;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_310;

public class ClientDifficultyPacketHandler {

    /**
     * -1 means no open is pending; any value of 0 or more is the number of tick calls left to
     * wait.
     */
    private static int openPickerCountdown = -1;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(NetworkConstants.SYNC_DIFFICULTY, (client, handler, buf, responseSender) -> {
            DifficultyPlayerData data = DifficultyPlayerData.read(buf);
            // The buffer is decoded on the receiving thread, and the cache is written only on the
            // client thread.
            client.execute(() -> ClientDifficultyCache.set(data));
        });

        ClientPlayNetworking.registerGlobalReceiver(NetworkConstants.OPEN_PICKER, (client, handler, buf, responseSender) -> {
            // Setting the countdown through execute keeps every access to it on the same thread as
            // tick.
            client.execute(() -> openPickerCountdown = 30);
        });
    }

    public static void tick(class_310 client) {
        if (openPickerCountdown < 0) return;
        // From 30, thirty calls bring it to 0, and the thirty-first call opens the screen.
        if (openPickerCountdown > 0) {
            openPickerCountdown--;
            return;
        }
        openPickerCountdown = -1;
        // If either check fails, the pending open is dropped, not retried, because the countdown
        // is already reset.
        if (client.field_1724 != null && client.field_1755 == null) {
            client.method_1507(new DifficultyScreen());
        }
    }

    public static void requestSync() {
        ClientPlayNetworking.send(NetworkConstants.REQUEST_SYNC, PacketByteBufs.create());
    }

    public static void requestSetDifficulty(String difficultyName) {
        class_2540 buf = PacketByteBufs.create();
        // Written as a single string, which the server reads back with method_19772.
        buf.method_10814(difficultyName);
        ClientPlayNetworking.send(NetworkConstants.SET_DIFFICULTY, buf);
    }
}
