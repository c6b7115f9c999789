package net.minecraft;

/** Stand-in for Minecraft's PersistentState: saved data that is written when marked dirty. */
public abstract class class_18 {
    boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public abstract class_2487 method_75(class_2487 nbt);
}
