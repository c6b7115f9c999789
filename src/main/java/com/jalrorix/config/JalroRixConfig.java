package com.jalrorix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads (and writes a default of) per-difficulty numeric values from
 * config/jalrorix.json.  This is how server owners tweak the XP/drop-luck/
 * damage/stat-point multipliers and the life count for each difficulty tier
 * without needing a rebuild of the mod.
 *
 * <p>What IS configurable: the numbers listed above.
 * What is NOT configurable from this JSON: the difficulty tier NAMES, their ORDER,
 * their hidden status and their TRANSLATION KEYS — these are fixed in
 * DifficultyType.
 *
 * <p>Read by {@link #load()}; changes to the JSON only take effect after
 * restarting the game/server (no hot-reload).</p>
 */
public class JalroRixConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("jalrorix-config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "jalrorix.json";

    // ---------------------------------------------------------------------
    // Config schema (what the JSON file looks like)
    // ---------------------------------------------------------------------

    /** The numeric values that can be tweaked for one difficulty tier. */
    public static class Values {
        public double xpMultiplier;
        public double dropLuckMultiplier;
        public double damageTakenMultiplier;
        /** -1 = unlimited/normal respawns, any positive number = spectator-locked after that many deaths. */
        public int lives;
        public double statPointMultiplier;

        /**
         * Gson uses this constructor, so a JSON entry that omits a field gets 0 for it, not the
         * tier's default. The entry replaces the default whole, so a missing "lives" reads as 0,
         * which counts as unlimited.
         */
        public Values() {}  // required for Gson deserialization

        public Values(double xp, double dropLuck, double damageTaken, int lives, double statPoints) {
            this.xpMultiplier = xp;
            this.dropLuckMultiplier = dropLuck;
            this.damageTakenMultiplier = damageTaken;
            this.lives = lives;
            this.statPointMultiplier = statPoints;
        }
    }

    /** Wrapper so the JSON file has a top-level object with a "difficulties" map. */
    private static class ConfigFile {
        /**
         * This text is only written out with the defaults. On load it is parsed and then ignored,
         * because only "difficulties" is read.
         */
        String _comment = "Per-player difficulty config. 'lives': -1 = unlimited/normal respawns, "
                + "any positive number = spectator-locked after that many deaths. Edit and restart "
                + "the server/game to apply. Tier names/order/hidden-status are fixed in code, only "
                + "the numbers here are configurable.";
        /**
         * If a file has no "difficulties" key, this initializer leaves the defaults in place.
         */
        Map<String, Values> difficulties = defaultValues();
    }

    /** The defaults written to the JSON file if it doesn't exist yet, AND used as a
     *  safety net if the file is missing/corrupt. Keyed by DifficultyType name
     *  (lowercase) so the JSON stays readable and enum values can be added in code
     *  without breaking old configs. */
    private static Map<String, Values> defaultValues() {
        // LinkedHashMap keeps insertion order, so the written file lists tiers from easy to
        // despair.
        Map<String, Values> map = new LinkedHashMap<>();
        //                                  xp    dropLuck  damageTaken  lives  statPoints
        map.put("easy",      new Values(0.7,    0.5,      0.5,          -1,    1.0));
        map.put("normal",    new Values(1.0,    1.0,      1.0,          -1,    1.0));
        map.put("hard",      new Values(1.5,    2.0,      2.0,          -1,    1.0));
        map.put("hardcore",  new Values(1.0,    1.0,      1.0,          1,     3.0));
        map.put("nightmare", new Values(0.5,    0.5,      3.0,          1,     7.0));
        map.put("despair",   new Values(0.01,   0.1,      5.0,          1,     25.0));
        return map;
    }

    // ---------------------------------------------------------------------
    // Loaded config state
    // ---------------------------------------------------------------------

    private static Map<String, Values> current = defaultValues();

    /** Returns the config values for a difficulty tier, falling back to the built-in
     *  defaults if the loaded config doesn't have an entry for it (e.g. a future enum
     *  value added in code but missing from an old config file). */
    public static Values get(String difficultyNameLowercase) {
        // Keys are lowercase because load() lowercases them, so callers must pass a lowercase
        // name.
        Values v = current.get(difficultyNameLowercase);
        if (v != null) return v;
        // Fallback: look up the built-in default for this tier.
        return defaultValues().getOrDefault(difficultyNameLowercase, new Values(1.0, 1.0, 1.0, -1, 1.0));
    }

    // ---------------------------------------------------------------------
    // Loading / saving
    // ---------------------------------------------------------------------

    /**
     * Reads the JSON config file if it exists; if it doesn't, writes the defaults
     * out to that file so the server owner has something to edit. Tiers missing
     * from the file keep the built-in defaults, and an unreadable file is logged
     * and ignored so the defaults stay in use.
     */
    public static void load() {
        // The file lives in Fabric's config directory.
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            // On first run the defaults are written and not read back, so current keeps its
            // initial defaults.
            if (!Files.exists(path)) {
                // First run: write a default config full of the built-in values so
                // users have a template to edit.
                save(path);
                LOGGER.info("[JalroRix] Wrote default config to {}", path);
                return;
            }
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file. Then current keeps its previous contents.
                ConfigFile data = GSON.fromJson(reader, ConfigFile.class);
                if (data != null && data.difficulties != null) {
                    // Merge loaded values OVER the defaults so any tier missing
                    // from the file still gets sensible fallback values.
                    Map<String, Values> merged = defaultValues();
                    for (Map.Entry<String, Values> entry : data.difficulties.entrySet()) {
                        if (entry.getValue() != null) {
                            // Keys are lowercased so that "Hard" and "hard" match. If two keys
                            // differ only in case, one silently overwrites the other.
                            merged.put(entry.getKey().toLowerCase(), entry.getValue());
                        }
                    }
                    // The map is replaced only after the merge finishes, so a parse error midway
                    // leaves the old values untouched.
                    current = merged;
                    LOGGER.info("[JalroRix] Loaded config from {}", path);
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            // Only I/O and syntax errors are caught here. Any other exception goes to the caller.
            LOGGER.error("[JalroRix] Failed to load config, using defaults instead", e);
        }
    }

    /** Writes the built-in defaults to a fresh JSON file (used on first run). */
    private static void save(Path path) throws IOException {
        // This does nothing if the directory already exists. It is needed when the config
        // directory has not been created yet.
        Files.createDirectories(path.getParent());
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            // This writes a fresh ConfigFile, meaning the built-in defaults, not the contents of
            // current.
            GSON.toJson(new ConfigFile(), writer);
        }
    }
}
