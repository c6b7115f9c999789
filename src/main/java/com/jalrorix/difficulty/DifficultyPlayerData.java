package com.jalrorix.difficulty;

import net.minecraft.class_2487;
import net.minecraft.class_2540;

/**
 * Persisted per-player difficulty state: which tier they've chosen, how many lives
 * they have left, whether they're currently locked to spectator mode after running
 * out of lives, and whether they've actually picked a tier yet.
 */
public class DifficultyPlayerData {

    /**
     * These defaults describe a player who has not picked a tier yet: NORMAL with hasChosen false.
     */
    private DifficultyType difficulty = DifficultyType.NORMAL;
    private int livesRemaining = -1; // -1 = unlimited; set from the tier on pick
    private boolean locked = false;
    private boolean hasChosen = false;

    public DifficultyType getDifficulty() { return difficulty; }
    public void setDifficulty(DifficultyType difficulty) {
        this.difficulty = difficulty;
        // Lives come from the tier's currently loaded config, so picking a tier again restores
        // full lives and clears the lock.
        this.livesRemaining = difficulty.getLives();
        this.locked = false;
        this.hasChosen = true;
    }

    public int getLivesRemaining() { return livesRemaining; }
    /**
     * Setters here do not mark DifficultyManager dirty.
     */
    public void setLivesRemaining(int lives) { this.livesRemaining = lives; }

    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }

    public boolean hasChosen() { return hasChosen; }

    // --- NBT serialization (used by DifficultyManager's persistent state) ---

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        // The tier is saved by enum name. Renaming a constant makes old saves fall back to NORMAL.
        nbt.method_10582("Difficulty", difficulty.name());
        nbt.method_10569("LivesRemaining", livesRemaining);
        nbt.method_10556("Locked", locked);
        nbt.method_10556("HasChosen", hasChosen);
        return nbt;
    }

    public static DifficultyPlayerData fromNbt(class_2487 nbt) {
        DifficultyPlayerData data = new DifficultyPlayerData();
        DifficultyType type = DifficultyType.byName(nbt.method_10558("Difficulty"));
        data.difficulty = type != null ? type : DifficultyType.NORMAL;
        // Saves without a LivesRemaining value get the tier's configured life count.
        data.livesRemaining = nbt.method_10545("LivesRemaining")
            ? nbt.method_10550("LivesRemaining")
            : data.difficulty.getLives();
        data.locked = nbt.method_10577("Locked");
        data.hasChosen = nbt.method_10577("HasChosen");
        return data;
    }

    // --- PacketByteBuf serialization (used to sync this state to the client) ---

    public void write(class_2540 buf) {
        // Field order must match read() exactly, because the buffer carries no field names.
        buf.method_10814(difficulty.name());
        buf.writeInt(livesRemaining);
        buf.writeBoolean(locked);
        buf.writeBoolean(hasChosen);
    }

    public static DifficultyPlayerData read(class_2540 buf) {
        DifficultyPlayerData data = new DifficultyPlayerData();
        // An unknown name falls back to NORMAL, but livesRemaining is still taken from the buffer
        // and not reset to NORMAL's count.
        DifficultyType type = DifficultyType.byName(buf.method_19772());
        data.difficulty = type != null ? type : DifficultyType.NORMAL;
        data.livesRemaining = buf.readInt();
        data.locked = buf.readBoolean();
        data.hasChosen = buf.readBoolean();
        return data;
    }
}
