package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayerEntity: a named player whose chat goes to the host's output. */
public class class_3222 extends class_1309 {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    public class_1934 gameMode = class_1934.field_9215;
    public class_3244 networkHandler;

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        // As on an offline server, the id comes from the name, so a name finds its saved data again.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        server.out.println("[" + name + "] " + message.getString());
    }

    public boolean method_7336(class_1934 mode) {
        if (gameMode == mode) return false;
        gameMode = mode;
        return true;
    }
}
