package com.statsmod.api;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

/**
 * Stand-in for StatsMod's events: each asks its listeners for a player's multiplier, handing
 * each listener the running value the previous one returned.
 */
public final class StatsModEvents {
    public static final Event<Multiplier> XP_MULTIPLIER = create();
    public static final Event<Multiplier> DROP_LUCK_MULTIPLIER = create();
    public static final Event<Multiplier> STAT_POINT_MULTIPLIER = create();

    public interface Multiplier {
        double apply(class_3222 player, double running);
    }

    private static Event<Multiplier> create() {
        return EventFactory.createArrayBacked(Multiplier.class, listeners -> (player, running) -> {
            for (Multiplier listener : listeners) running = listener.apply(player, running);
            return running;
        });
    }
}
