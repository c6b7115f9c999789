package net.minecraft;

/**
 * Stand-in for Minecraft's ServerPlayNetworkHandler: the server's end of a player's connection.
 * Only the local player's connection has a client at its other end.
 */
public class class_3244 {
    public class_3222 player;
    public final class_310 client;

    public class_3244(class_3222 player, class_310 client) {
        this.player = player;
        this.client = client;
    }

    public class_3222 method_32311() {
        return player;
    }
}
