package com.jalrorix.difficulty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * World-saved-data store mapping each player's UUID to their DifficultyPlayerData
 * (current tier, remaining lives, whether they're spectator-locked after running out
 * of lives, and whether they've chosen a tier yet). Attached to the
 * overworld's PersistentStateManager so it survives server restarts.
 */
public class DifficultyManager extends class_18 {

    /**
     * This is the saved-data name. Changing it leaves existing saved player data unread.
     */
    private static final String KEY = "jalrorix_playerdata";

    private final Map<UUID, DifficultyPlayerData> data = new HashMap<>();

    /** Get (or create) this world's DifficultyManager instance. */
    public static DifficultyManager get(MinecraftServer server) {
        // The store always comes from the overworld, so there is one per server whatever dimension
        // the player is in.
        class_3218 overworld = server.method_30002();
        return overworld.method_17983().method_17924(
            DifficultyManager::fromNbt,
            DifficultyManager::new,
            KEY
        );
    }

    public DifficultyPlayerData getData(UUID playerId) {
        // Even a plain read creates and persists a default entry (NORMAL, not chosen) for an
        // unknown player.
        return data.computeIfAbsent(playerId, id -> {
            method_80(); // marks dirty so it gets saved
            return new DifficultyPlayerData();
        });
    }

    public void setData(UUID playerId, DifficultyPlayerData playerData) {
        // Changing the object returned by getData does not mark the store dirty. Only this call
        // and entry creation do.
        data.put(playerId, playerData);
        method_80(); // marks dirty so it gets saved
    }

    // --- NBT serialization ---

    public static DifficultyManager fromNbt(class_2487 tag) {
        DifficultyManager manager = new DifficultyManager();
        class_2487 players = tag.method_10562("Players");
        for (String key : players.method_10541()) {
            try {
                // A key that is not a valid UUID throws here, and only that entry is skipped.
                UUID id = UUID.fromString(key);
                manager.data.put(id, DifficultyPlayerData.fromNbt(players.method_10562(key)));
            } catch (IllegalArgumentException ignored) {
                // Skip corrupt entries rather than crash on load
            }
        }
        return manager;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2487 players = new class_2487();
        for (Map.Entry<UUID, DifficultyPlayerData> entry : data.entrySet()) {
            // Keys are stored as UUID strings, the form fromNbt parses back.
            players.method_10566(entry.getKey().toString(), entry.getValue().toNbt());
        }
        tag.method_10566("Players", players);
        return tag;
    }
}
