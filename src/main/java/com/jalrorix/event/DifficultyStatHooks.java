/*
 * Feeds this mod's difficulty tiers into StatsMod's three multiplier events; each handler finds
 * the player's tier in the overworld-saved DifficultyManager and scales the value it is handed by
 * that tier's number from JalroRixConfig.
 */
package com.jalrorix.event;

import com.jalrorix.difficulty.DifficultyManager;
import com.jalrorix.difficulty.DifficultyType;
import com.statsmod.api.StatsModEvents;

/**
 * Registers this mod's per-tier multipliers with StatsMod's StatsModEvents hooks.
 *
 * Registered hooks:
 * - xpMultiplier
 * - dropLuckMultiplier
 * - statPointMultiplier
 *
 * Each hook multiplies the running value by the player's current tier setting.
 */
public class DifficultyStatHooks {

    public static void register() {

        StatsModEvents.XP_MULTIPLIER.register((player, running) -> {
            // getData creates and marks dirty a default NORMAL record for a player with no entry,
            // so a player who never chose a tier is scaled by NORMAL's values.
            DifficultyType type = DifficultyManager
                .get(player.method_5682())
                .getData(player.method_5667())
                .getDifficulty();
            // With the default config, a running value of 2.0 on HARD (1.5) returns 3.0, and on
            // DESPAIR (0.01) returns 0.02.
            return running * type.getXpMultiplier();
        });

        StatsModEvents.DROP_LUCK_MULTIPLIER.register((player, running) -> {
            DifficultyType type = DifficultyManager
                .get(player.method_5682())
                .getData(player.method_5667())
                .getDifficulty();
            return running * type.getDropLuckMultiplier();
        });

        StatsModEvents.STAT_POINT_MULTIPLIER.register((player, running) -> {
            DifficultyType type = DifficultyManager
                .get(player.method_5682())
                .getData(player.method_5667())
                .getDifficulty();
            return running * type.getStatPointMultiplier();
        });
    }
}
