package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

/**
 * Stand-in for Minecraft's server: one world folder, the players online and the command tree.
 * What the players see goes to out. Everything runs on the host's one thread.
 */
public class MinecraftServer {
    public final PrintStream out;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final class_3218 overworld;

    public MinecraftServer(Path worldDir, PrintStream out) {
        this.out = out;
        this.overworld = new class_3218(new class_26(worldDir.resolve("data")));
        // The registry access and environment are not modelled by this host.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    /**
     * The task runs at once on the calling thread, whereas Minecraft's server queues a task sent
     * from another thread for its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /** A player connects; client is the local client for the local player, else null. */
    public class_3222 join(String name, class_310 client) {
        class_3222 player = new class_3222(this, name);
        player.networkHandler = new class_3244(player, client);
        players.put(name, player);
        if (client != null) {
            client.connection = player.networkHandler;
            client.field_1724 = player;
        }
        // The packet sender passed here is null, unlike Fabric, which hands listeners a sender for
        // the joining player.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, null, this);
        return player;
    }

    public class_3222 getPlayer(String name) {
        return players.get(name);
    }

    public void runCommand(class_3222 player, String command, int permissionLevel) {
        try {
            dispatcher.execute(command, new class_2168(this, player, permissionLevel));
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()), false);
        }
    }

    public List<String> complete(class_3222 player, String partial, int permissionLevel) {
        return dispatcher.complete(partial, new class_2168(this, player, permissionLevel));
    }

    /** The player dies and respawns as a new entity on the same connection. */
    public class_3222 die(class_3222 player) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, new class_1282());
        class_3222 respawned = new class_3222(this, player.method_5477().getString());
        respawned.gameMode = player.gameMode;
        respawned.networkHandler = player.networkHandler;
        respawned.networkHandler.player = respawned;
        if (respawned.networkHandler.client != null) respawned.networkHandler.client.field_1724 = respawned;
        players.put(player.method_5477().getString(), respawned);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, false);
        return respawned;
    }

    /**
     * Only the overworld's saved data is written, while Minecraft's server also saves worlds,
     * chunks and players.
     */
    public void save() throws IOException {
        overworld.method_17983().save();
    }
}
