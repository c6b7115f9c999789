package com.jalrorix.difficulty;

import com.jalrorix.config.JalroRixConfig;

/**
 * Each difficulty tier.
 *
 * <p>What lives HERE (in code): tier names, their order, hidden status and
 * translation keys — these never change at runtime, so they stay as a fixed enum
 * rather than being driven by config. What lives in
 * {@link com.jalrorix.config.JalroRixConfig} (i.e. config/jalrorix.json):
 * the per-tier XP/drop-luck/damage multipliers, lives count, and stat-point
 * multiplier — the numbers a server owner actually wants to tweak.
 */
public enum DifficultyType {
    /**
     * The lowercased constant name is the JSON config key (NIGHTMARE becomes "nightmare") and also
     * the saved NBT value. Renaming a constant breaks both.
     */
    EASY("jalrorix.difficulty.easy", false),
    NORMAL("jalrorix.difficulty.normal", false),
    HARD("jalrorix.difficulty.hard", false),
    HARDCORE("jalrorix.difficulty.hardcore", false),
    NIGHTMARE("jalrorix.difficulty.nightmare", false),
    DESPAIR("jalrorix.difficulty.despair", true);

    private final String translationKey;
    private final boolean hidden;

    DifficultyType(String translationKey, boolean hidden) {
        this.translationKey = translationKey;
        this.hidden = hidden;
    }

    public String getTranslationKey() { return translationKey; }

    /** Pulls this tier's numeric settings from config/jalrorix.json (see
     *  {@link JalroRixConfig}). Server owners tweak the numbers there; this
     *  just looks up whatever's currently loaded. */
    private JalroRixConfig.Values config() {
        // Each getter looks the tier up again, so values follow whatever load() last set.
        return JalroRixConfig.get(name().toLowerCase());
    }

    public double getXpMultiplier() { return config().xpMultiplier; }
    public double getDropLuckMultiplier() { return config().dropLuckMultiplier; }
    public double getDamageTakenMultiplier() { return config().damageTakenMultiplier; }

    /** Returns -1 for unlimited/normal respawns, or a positive number of lives
     *  for limited-lives tiers. Configurable via config/jalrorix.json. */
    public int getLives() { return config().lives; }
    /**
     * Only a positive count limits lives. Both 0 and -1 mean unlimited.
     */
    public boolean hasLimitedLives() { return getLives() > 0; }

    /** Stat-point multiplier; 1.0 = unaffected. Configurable via
     *  config/jalrorix.json. */
    public double getStatPointMultiplier() { return config().statPointMultiplier; }

    /** True for tiers flagged as hidden (currently just DESPAIR). */
    public boolean isHidden() { return hidden; }

    /** Case-insensitive lookup by enum name (used when reading saved data
     *  and packet buffers). Returns null if no match. */
    public static DifficultyType byName(String name) {
        for (DifficultyType type : values()) {
            // equalsIgnoreCase(null) is false, so a null name returns null.
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
