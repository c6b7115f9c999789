package net.minecraft;

/** Stand-in for Minecraft's DamageSource; the host uses one plain source for every hurt. */
public class class_1282 {
}
