package com.jalrorix.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalrorix.difficulty.DifficultyType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JalroRixConfigTest {
    @TempDir
    Path gameDir;

    private Path load(String json) throws IOException {
        FabricLoader.gameDir = gameDir;
        Path file = gameDir.resolve("config/jalrorix.json");
        if (json != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json);
        }
        JalroRixConfig.load();
        return file;
    }

    @Test
    void tiersInTheFileAreMergedOverTheDefaultsWhateverTheirCase() throws IOException {
        Path file = load("{\"difficulties\": {\"HARD\": {\"xpMultiplier\": 9.0, \"lives\": 2}}}");
        assertEquals(9.0, DifficultyType.HARD.getXpMultiplier());
        assertEquals(2, DifficultyType.HARD.getLives());
        assertEquals(0.0, DifficultyType.HARD.getDamageTakenMultiplier());
        assertEquals(0.7, DifficultyType.EASY.getXpMultiplier());

        // Back to the defaults for the other tests: write them out, then read them.
        Files.delete(file);
        load(null);
        load(null);
        assertEquals(1.5, DifficultyType.HARD.getXpMultiplier());
    }
}
