package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: where the game directory and its config folder are. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The game directory; the launcher sets it before any mod starts. */
    public static Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
