/*
 * Registers the /difficulty command tree through Fabric's registration callback. The bare form
 * reports the sender's current tier. A one-word argument sets the tier through
 * JalroRixApi.setDifficulty. An unlock branch, gated by a permission check, clears a target's lock
 * through JalroRixApi.unlock. Feedback goes back as chat messages, and handlers return 1 on
 * success and 0 on a handled failure.
 */
package com.jalrorix.command;

import com.jalrorix.api.JalroRixApi;
import com.jalrorix.difficulty.DifficultyType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class DifficultyCommand {

    /**
     * Hidden tiers are left out of tab completion only; whether a typed name is accepted is
     * decided by DifficultyType.byName, not here.
     */
    private static final SuggestionProvider<class_2168> SUGGESTIONS =
        (ctx, builder) -> {
            for (DifficultyType t : DifficultyType.values()) {
                if (!t.isHidden()) builder.suggest(t.name().toLowerCase());
            }
            return builder.buildFuture();
        };

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            var root = class_2170.method_9247("difficulty")
                // /difficulty — show current difficulty to the sender
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DifficultyType current = JalroRixApi.getDifficulty(player);
                    player.method_7353(
                        class_2561.method_43469("jalrorix.gui.current",
                            class_2561.method_43471(current.getTranslationKey()))
                            .method_27692(class_124.field_1065),
                        false
                    );
                    // A result of 1 is the success count Brigadier reports for a run of this
                    // command.
                    return 1;
                })
                // /difficulty <type> — set difficulty if not locked
                .then(class_2170.method_9244("difficulty", StringArgumentType.word())
                    .suggests(SUGGESTIONS)
                    .executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        String input = StringArgumentType.getString(ctx, "difficulty");
                        // A null result means the word matched no tier and is handled just below;
                        // suggestions are lowercase, so any case handling rests on byName.
                        DifficultyType chosen = DifficultyType.byName(input);

                        if (chosen == null) {
                            player.method_7353(
                                class_2561.method_43469("jalrorix.message.unknown_difficulty", input)
                                    .method_27692(class_124.field_1061),
                                false
                            );
                            // Returning 0 marks the run as failed without throwing, since the
                            // player has already been told why.
                            return 0;
                        }

                        // False here means only that the player is locked. On true the data is
                        // already saved, synced and DIFFICULTY_CHANGED fired, even when the chosen
                        // tier equals the current one (old and new then match).
                        boolean success = JalroRixApi.setDifficulty(player, chosen);
                        if (!success) {
                            player.method_7353(
                                class_2561.method_43471("jalrorix.message.already_locked")
                                    .method_27692(class_124.field_1061),
                                false
                            );
                            return 0;
                        }

                        player.method_7353(
                            class_2561.method_43469("jalrorix.message.set",
                                class_2561.method_43471(chosen.getTranslationKey()))
                                .method_27692(class_124.field_1060),
                            false
                        );
                        return 1;
                    })
                )
                // /difficulty unlock <player> — operator only
                .then(class_2170.method_9247("unlock")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("target", class_2186.method_9305())
                        .executes(ctx -> {
                            // Unlock runs whether or not the target was locked, so it always
                            // re-saves and resyncs that player.
                            class_3222 target = class_2186.method_9315(ctx, "target");
                            JalroRixApi.unlock(target);
                            ctx.getSource().method_9226(
                                () -> class_2561.method_43470(target.method_5477().getString() + "'s difficulty has been unlocked.")
                                    .method_27692(class_124.field_1060),
                                true
                            );
                            return 1;
                        })
                    )
                );

            // The whole tree is built and registered each time Fabric invokes this callback with a
            // dispatcher.
            dispatcher.register(root);
        });
    }
}
