package com.jalrorix.network;

import net.minecraft.class_2960;

/**
 * Channel ids must match on client and server; every channel shares the jalrorix namespace.
 */
public class NetworkConstants {

    public static final class_2960 SYNC_DIFFICULTY = new class_2960("jalrorix", "sync_difficulty");

    public static final class_2960 SET_DIFFICULTY = new class_2960("jalrorix", "set_difficulty");

    public static final class_2960 REQUEST_SYNC = new class_2960("jalrorix", "request_sync");

    // empty packet; tells the client to open the picker after a short delay
    public static final class_2960 OPEN_PICKER = new class_2960("jalrorix", "open_picker");
}
