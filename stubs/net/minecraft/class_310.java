package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Stand-in for Minecraft's client: the local player, the open screen and the client tick. */
public class class_310 {
    private static class_310 instance;

    /** The local player once connected (the server's entity stands in for the client's copy). */
    public class_3222 field_1724;
    public class_437 field_1755;
    /** The integrated server's end of this client's connection. */
    public class_3244 connection;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen sized to a 427 x 240 window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(427, 240);
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
