package net.minecraft;

/** Stand-in for Minecraft's Formatting: the colours the mod uses. */
public enum class_124 {
    field_1061, // RED
    field_1079, // DARK_RED
    field_1060, // GREEN
    field_1065, // GOLD
    field_1080  // GRAY
}
