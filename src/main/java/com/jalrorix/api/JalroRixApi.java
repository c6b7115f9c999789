package com.jalrorix.api;

import com.jalrorix.difficulty.DifficultyManager;
import com.jalrorix.difficulty.DifficultyPlayerData;
import com.jalrorix.difficulty.DifficultyType;
import com.jalrorix.network.DifficultyPacketHandler;

import net.minecraft.class_3222;

/**
 * Public server-side API for other mods to read and write player difficulty state.
 *
 * <pre>{@code
 * // Read a player's difficulty
 * DifficultyType diff = JalroRixApi.getDifficulty(player);
 *
 * // Check if a player's tier has limited lives
 * boolean limitedLives = diff.hasLimitedLives();
 *
 * // Set a player's difficulty (fires DIFFICULTY_CHANGED event, syncs to client)
 * JalroRixApi.setDifficulty(player, type);
 *
 * // Unlock a player so they can change difficulty again
 * JalroRixApi.unlock(player);
 * }</pre>
 */
public final class JalroRixApi {

    /**
     * This class only holds static helpers and is never instantiated.
     */
    private JalroRixApi() {}

    // =========================================================================
    // Inspection
    // =========================================================================

    /** Returns the player's current difficulty tier. */
    public static DifficultyType getDifficulty(class_3222 player) {
        return data(player).getDifficulty();
    }

    /** Returns the number of lives remaining for the player. */
    public static int getLivesRemaining(class_3222 player) {
        return data(player).getLivesRemaining();
    }

    /** Returns {@code true} if the player's difficulty is locked. */
    public static boolean isLocked(class_3222 player) {
        return data(player).isLocked();
    }

    /** Returns {@code true} if the player has already chosen a difficulty (i.e. is not a first-time player). */
    public static boolean hasChosen(class_3222 player) {
        return data(player).hasChosen();
    }

    // =========================================================================
    // Multiplier accessors (read-only)
    // =========================================================================

    public static double getXpMultiplier(class_3222 player) {
        // Multipliers come from the tier alone, so they follow the difficulty as soon as it
        // changes. No per-player value is kept.
        return getDifficulty(player).getXpMultiplier();
    }

    public static double getDropLuckMultiplier(class_3222 player) {
        return getDifficulty(player).getDropLuckMultiplier();
    }

    public static double getDamageTakenMultiplier(class_3222 player) {
        return getDifficulty(player).getDamageTakenMultiplier();
    }

    public static double getStatPointMultiplier(class_3222 player) {
        return getDifficulty(player).getStatPointMultiplier();
    }

    // =========================================================================
    // Mutation
    // =========================================================================

    /**
     * Sets the player's difficulty and syncs the new state to their client.
     *
     * <p>Returns {@code false} if the player was already locked (no change made).</p>
     *
     * <p>Fires {@link JalroRixEvents#DIFFICULTY_CHANGED} on success.</p>
     *
     * @param player the target player
     * @param type   the new difficulty tier
     * @return {@code true} if the difficulty was changed, {@code false} if already locked
     */
    public static boolean setDifficulty(class_3222 player, DifficultyType type) {
        DifficultyManager  manager    = DifficultyManager.get(player.method_5682());
        DifficultyPlayerData playerData = manager.getData(player.method_5667());

        // A locked player is refused before anything is written, so nothing syncs and no event
        // fires.
        if (playerData.isLocked()) return false;

        // The previous tier is captured before the write. No same-tier check is made, so old may
        // equal type and the event still fires.
        DifficultyType old = playerData.getDifficulty();
        playerData.setDifficulty(type);
        manager.setData(player.method_5667(), playerData);

        // The order is save, then sync, then event. This keeps the DIFFICULTY_CHANGED promise that
        // data is updated and synced before listeners run.
        DifficultyPacketHandler.syncToClient(player, playerData);

        JalroRixEvents.DIFFICULTY_CHANGED.invoker().onDifficultyChanged(player, old, type);
        return true;
    }

    /**
     * Unlocks a player so they can change their difficulty again.
     * This is the API equivalent of {@code /difficulty unlock <player>}.
     *
     * @param player the target player
     */
    public static void unlock(class_3222 player) {
        // This always clears the lock, even if it is already clear. Difficulty and lives are left
        // untouched, and no event fires.
        DifficultyManager  manager    = DifficultyManager.get(player.method_5682());
        DifficultyPlayerData playerData = manager.getData(player.method_5667());
        playerData.setLocked(false);
        manager.setData(player.method_5667(), playerData);
        DifficultyPacketHandler.syncToClient(player, playerData);
    }

    /**
     * Deducts one life from the player and locks them. Has no effect if the
     * player's tier does not have limited lives.
     *
     * <p>Fires {@link JalroRixEvents#LIFE_LOST} or
     * {@link JalroRixEvents#OUT_OF_LIVES} as appropriate.</p>
     *
     * @param player the target player
     * @return the number of lives remaining after this deduction
     */
    public static int loseLife(class_3222 player) {
        DifficultyManager  manager    = DifficultyManager.get(player.method_5682());
        DifficultyPlayerData playerData = manager.getData(player.method_5667());

        // Tiers without limited lives return the current count without locking, saving or syncing.
        if (!playerData.getDifficulty().hasLimitedLives()) {
            return playerData.getLivesRemaining();
        }

        // Every lost life locks the player, so they cannot switch tier until unlocked.
        playerData.setLocked(true);
        // Example: 3 lives becomes 2 and fires LIFE_LOST with 2, while 1 becomes 0 and fires
        // OUT_OF_LIVES instead.
        int remaining = playerData.getLivesRemaining() - 1;
        playerData.setLivesRemaining(remaining);
        manager.setData(player.method_5667(), playerData);

        DifficultyPacketHandler.syncToClient(player, playerData);

        // Exactly one of the two events fires per call. Above zero picks LIFE_LOST; zero or less
        // picks OUT_OF_LIVES.
        if (remaining > 0) {
            JalroRixEvents.LIFE_LOST.invoker().onLifeLost(player, remaining);
        } else {
            JalroRixEvents.OUT_OF_LIVES.invoker().onOutOfLives(player);
        }

        return remaining;
    }

    // =========================================================================
    // Internal helpers
    // =========================================================================

    private static DifficultyPlayerData data(class_3222 player) {
        // The manager is resolved from the player's server on every call; nothing is cached here.
        return DifficultyManager.get(player.method_5682()).getData(player.method_5667());
    }
}
