package net.minecraft;

/** Stand-in for Minecraft's LivingEntity: only the damage call the mod's mixin targets. */
public class class_1309 {
    /** The amount the last damage call took, after any mixin changed it. */
    public float lastDamageTaken;

    public boolean damage(class_1282 source, float amount) {
        lastDamageTaken = amount;
        return amount > 0;
    }
}
