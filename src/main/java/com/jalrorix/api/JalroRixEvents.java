package com.jalrorix.api;

import com.jalrorix.difficulty.DifficultyType;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

/**
 * Events fired by Difficulty Mod on the logical server.
 *
 * <p>Subscribe using Fabric's standard event registration:</p>
 * <pre>{@code
 * // Run custom logic when a player's difficulty changes
 * JalroRixEvents.DIFFICULTY_CHANGED.register((player, oldType, newType) -> {
 *     MyMod.onDifficultyChange(player, newType);
 * });
 *
 * // React when a player loses a life
 * JalroRixEvents.LIFE_LOST.register((player, livesRemaining) -> {
 *     if (livesRemaining == 1) MyMod.onLastLife(player);
 * });
 *
 * // React when a player runs out of lives
 * JalroRixEvents.OUT_OF_LIVES.register(player -> {
 *     MyMod.onPermaDeath(player);
 * });
 * }</pre>
 */
public final class JalroRixEvents {

    /**
     * This is a static holder for the event objects and is never instantiated.
     */
    private JalroRixEvents() {}

    // =========================================================================
    // Callbacks
    // =========================================================================

    /**
     * Fired whenever a player's difficulty tier changes through
     * {@link JalroRixApi#setDifficulty} (for example via the
     * {@code /difficulty} command).
     *
     * <p>The mod has already updated player data and synced it to the client
     * before this event fires.</p>
     */
    @FunctionalInterface
    public interface DifficultyChanged {
        /**
         * @param player   the affected player
         * @param oldType  the previous {@link DifficultyType}
         * @param newType  the newly assigned {@link DifficultyType}
         */
        void onDifficultyChanged(class_3222 player, DifficultyType oldType, DifficultyType newType);
    }

    /**
     * Fired when a player on a tier with limited lives loses a life but still
     * has some remaining.  The player is already locked at this point.
     *
     * <p>Not fired when the player loses their <em>last</em> life — use
     * {@link OutOfLives} for that case instead.</p>
     */
    @FunctionalInterface
    public interface LifeLost {
        /**
         * @param player         the player who lost a life
         * @param livesRemaining how many lives the player has left (always &gt; 0)
         */
        void onLifeLost(class_3222 player, int livesRemaining);
    }

    /**
     * Fired when a player on a tier with limited lives has lost all of them.
     * The player is locked and has no lives remaining.
     *
     * <p>Suitable for triggering permadeath logic in a separate mod.</p>
     */
    @FunctionalInterface
    public interface OutOfLives {
        /**
         * @param player the player who has run out of lives
         */
        void onOutOfLives(class_3222 player);
    }

    // =========================================================================
    // Events
    // =========================================================================

    /** @see DifficultyChanged */
    public static final Event<DifficultyChanged> DIFFICULTY_CHANGED = EventFactory.createArrayBacked(
        DifficultyChanged.class,
        callbacks -> (player, oldType, newType) -> {
            // Listeners are called in the order of the callbacks array. An exception from one
            // skips the rest and propagates into JalroRixApi.setDifficulty after data is
            // already saved and synced.
            for (DifficultyChanged callback : callbacks) {
                callback.onDifficultyChanged(player, oldType, newType);
            }
        }
    );

    /** @see LifeLost */
    public static final Event<LifeLost> LIFE_LOST = EventFactory.createArrayBacked(
        LifeLost.class,
        callbacks -> (player, livesRemaining) -> {
            // livesRemaining is passed through unchanged. JalroRixApi.loseLife only fires
            // this event with a value above zero, and only after locking and syncing.
            for (LifeLost callback : callbacks) {
                callback.onLifeLost(player, livesRemaining);
            }
        }
    );

    /** @see OutOfLives */
    public static final Event<OutOfLives> OUT_OF_LIVES = EventFactory.createArrayBacked(
        OutOfLives.class,
        callbacks -> player -> {
            // No count is passed. Listeners can read JalroRixApi.getLivesRemaining, which is
            // zero or less whenever loseLife fires this.
            for (OutOfLives callback : callbacks) {
                callback.onOutOfLives(player);
            }
        }
    );
}
