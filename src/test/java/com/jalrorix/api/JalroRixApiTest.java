package com.jalrorix.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrorix.difficulty.DifficultyManager;
import com.jalrorix.difficulty.DifficultyType;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JalroRixApiTest {
    private final List<String> events = new ArrayList<>();
    private class_3222 player;

    @BeforeEach
    void join(@TempDir Path worldDir) {
        player = new MinecraftServer(worldDir, new PrintStream(OutputStream.nullOutputStream())).join("Alex", null);
        JalroRixEvents.DIFFICULTY_CHANGED.register((p, oldType, newType) -> {
            if (p == player) events.add(oldType + "->" + newType);
        });
        JalroRixEvents.LIFE_LOST.register((p, lives) -> {
            if (p == player) events.add("lost, " + lives + " left");
        });
        JalroRixEvents.OUT_OF_LIVES.register(p -> {
            if (p == player) events.add("out of lives");
        });
    }

    @Test
    void setDifficultyFiresTheEventUnlessLocked() {
        assertTrue(JalroRixApi.setDifficulty(player, DifficultyType.HARD));
        DifficultyManager.get(player.method_5682()).getData(player.method_5667()).setLocked(true);
        assertFalse(JalroRixApi.setDifficulty(player, DifficultyType.EASY));

        assertEquals(DifficultyType.HARD, JalroRixApi.getDifficulty(player));
        assertEquals(List.of("NORMAL->HARD"), events);
    }

    @Test
    void loseLifeCountsOnlyLimitedTiersAndLocks() {
        JalroRixApi.setDifficulty(player, DifficultyType.HARD);
        assertEquals(-1, JalroRixApi.loseLife(player));
        assertFalse(JalroRixApi.isLocked(player));

        JalroRixApi.setDifficulty(player, DifficultyType.HARDCORE);
        DifficultyManager.get(player.method_5682()).getData(player.method_5667()).setLivesRemaining(2);
        assertEquals(1, JalroRixApi.loseLife(player));
        assertTrue(JalroRixApi.isLocked(player));
        assertEquals(0, JalroRixApi.loseLife(player));

        assertEquals(List.of("NORMAL->HARD", "HARD->HARDCORE", "lost, 1 left", "out of lives"), events);
    }
}
