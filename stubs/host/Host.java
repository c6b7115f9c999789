package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.statsmod.api.StatsModEvents;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

/**
 * The stand-in host's game, loaded by {@link Launcher}: it starts the mod's entrypoints, runs the
 * integrated server on the game directory's world folder with the client beside it, and plays
 * one action a line (the README lists them), printing what the game would show.
 */
public class Host {
    private static final Pattern ACTOR = Pattern.compile("(\\w+): (.*)");

    private final Path worldDir;
    private final PrintStream out;
    private final class_310 client = new class_310();
    private final List<String> joined = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    private MinecraftServer server;

    private Host(Path worldDir, PrintStream out) {
        this.worldDir = worldDir;
        this.out = out;
        this.server = new MinecraftServer(worldDir, out);
    }

    public static void run(JsonObject mod, Path gameDir, Reader actions, PrintStream out) throws Exception {
        FabricLoader.gameDir = gameDir;
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
        for (JsonElement main : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(main)).onInitializeClient();
        Host host = new Host(gameDir.resolve("world"), out);
        BufferedReader lines = new BufferedReader(actions);
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            try {
                host.act(line.stripLeading());
            } catch (RuntimeException e) {
                out.println("Could not do '" + line + "': " + e);
            }
        }
        host.server.save();
    }

    private static Object create(JsonElement entrypoint) throws ReflectiveOperationException {
        return Class.forName(entrypoint.getAsString(), true, Host.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    private void act(String line) throws Exception {
        if (line.isBlank() || line.startsWith("#")) return;
        String name = joined.isEmpty() ? null : joined.get(0);
        Matcher actor = ACTOR.matcher(line);
        if (actor.matches()) {
            name = actor.group(1);
            line = actor.group(2);
        }
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> join(argument.strip());
            case "op" -> ops.add(argument.strip());
            case "restart" -> {
                server.save();
                client.method_1507(null);
                server = new MinecraftServer(worldDir, out);
                joined.forEach(this::join);
            }
            case "key" -> class_304.press(GLFW.GLFW_KEY_L);
            case "tick" -> {
                for (int i = argument.isBlank() ? 1 : Integer.parseInt(argument.strip()); i > 0; i--) client.tick();
            }
            case "screen" -> {
                if (client.field_1755 == null) {
                    out.println("No screen is open");
                    return;
                }
                class_332 context = new class_332();
                client.field_1755.method_25394(context, 0, 0, 0);
                context.lines().forEach(out::println);
            }
            case "click" -> {
                int index = Integer.parseInt(argument.strip()) - 1;
                if (client.field_1755 == null || index < 0 || index >= client.field_1755.buttons.size()) out.println("No such button");
                else client.field_1755.buttons.get(index).press();
            }
            case "close" -> client.method_1507(null);
            default -> actAsPlayer(name, line, words[0], argument);
        }
    }

    private void actAsPlayer(String name, String line, String action, String argument) {
        class_3222 player = name == null ? null : server.getPlayer(name);
        if (player == null) {
            out.println(name == null ? "Nobody has joined yet" : name + " is not online");
            return;
        }
        int permissionLevel = ops.contains(name) ? 4 : 0;
        switch (action) {
            case "tab" -> out.println(String.join(" ", server.complete(player, argument.substring(1), permissionLevel)));
            case "damage" -> {
                player.damage(new class_1282(), Float.parseFloat(argument));
                out.println(name + " took " + player.lastDamageTaken + " damage");
            }
            case "die" -> out.println(name + " died and respawned in " + server.die(player).gameMode.name + " mode");
            case "stats" -> out.println(name + ": xp " + StatsModEvents.XP_MULTIPLIER.invoker().apply(player, 1.0)
                + ", drop luck " + StatsModEvents.DROP_LUCK_MULTIPLIER.invoker().apply(player, 1.0)
                + ", stat points " + StatsModEvents.STAT_POINT_MULTIPLIER.invoker().apply(player, 1.0));
            default -> {
                if (line.startsWith("/")) server.runCommand(player, line.substring(1), permissionLevel);
                else out.println("Unknown action: " + line);
            }
        }
    }

    private void join(String name) {
        if (server.getPlayer(name) != null) {
            out.println(name + " is already online");
            return;
        }
        if (!joined.contains(name)) joined.add(name);
        out.println(name + " joined the game");
        // The first player to join is the one at this client.
        server.join(name, joined.get(0).equals(name) ? client : null);
    }
}
