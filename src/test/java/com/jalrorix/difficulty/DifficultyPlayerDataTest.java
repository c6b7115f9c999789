package com.jalrorix.difficulty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2487;
import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

class DifficultyPlayerDataTest {

    private static DifficultyPlayerData lockedHardcore() {
        DifficultyPlayerData data = new DifficultyPlayerData();
        data.setDifficulty(DifficultyType.HARDCORE);
        data.setLivesRemaining(0);
        data.setLocked(true);
        return data;
    }

    private static void assertLockedHardcore(DifficultyPlayerData data) {
        assertEquals(DifficultyType.HARDCORE, data.getDifficulty());
        assertEquals(0, data.getLivesRemaining());
        assertTrue(data.isLocked());
        assertTrue(data.hasChosen());
    }

    @Test
    void nbtAndPacketRoundTrips() {
        assertLockedHardcore(DifficultyPlayerData.fromNbt(lockedHardcore().toNbt()));

        class_2540 buf = PacketByteBufs.create();
        lockedHardcore().write(buf);
        assertLockedHardcore(DifficultyPlayerData.read(buf.sent()));
    }

    @Test
    void unknownTierReadsAsNormalAndMissingLivesComeFromTheTier() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Difficulty", "sideways");
        assertEquals(DifficultyType.NORMAL, DifficultyPlayerData.fromNbt(nbt).getDifficulty());

        nbt.method_10582("Difficulty", "hardcore");
        assertEquals(DifficultyType.HARDCORE.getLives(), DifficultyPlayerData.fromNbt(nbt).getLivesRemaining());
    }

    @Test
    void managerSkipsAKeyThatIsNotAUuid() {
        UUID id = UUID.randomUUID();
        class_2487 players = new class_2487();
        players.method_10566("not-a-uuid", lockedHardcore().toNbt());
        players.method_10566(id.toString(), lockedHardcore().toNbt());
        class_2487 saved = new class_2487();
        saved.method_10566("Players", players);

        DifficultyManager manager = DifficultyManager.fromNbt(saved);
        assertLockedHardcore(manager.getData(id));
        assertEquals(Set.of(id.toString()), manager.method_75(new class_2487()).method_10562("Players").method_10541());
    }
}
