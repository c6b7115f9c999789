package com.jalrorix.client;

import com.jalrorix.difficulty.DifficultyPlayerData;

/**
 * Caches the local player's synced difficulty state on the client so that
 * screens can read it without a round-trip every frame.
 */
public class ClientDifficultyCache {

    /**
     * This starts as a fresh DifficultyPlayerData, so get() returns default state before any sync
     * arrives.
     */
    private static DifficultyPlayerData data = new DifficultyPlayerData();

    public static DifficultyPlayerData get() {
        return data;
    }

    /**
     * The whole reference is replaced, with no merge into the previous state.
     */
    public static void set(DifficultyPlayerData newData) {
        data = newData;
    }
}
