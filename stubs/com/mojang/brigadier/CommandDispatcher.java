package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for brigadier's CommandDispatcher: parses a typed line word by word through the
 * registered tree, skipping nodes whose requirement the source fails, and runs the last node's
 * command. A literal is preferred over an argument for the same word.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.trim().split(" +")) {
            node = next(node, word, source, arguments);
            if (node == null) break;
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The words the tree offers the source for the last, partly typed word of input. */
    @SuppressWarnings("unchecked")
    public List<String> complete(String input, S source) {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < words.length - 1 && node != null; i++) node = next(node, words[i], source, arguments);
        List<String> offered = new ArrayList<>();
        if (node == null) return offered;
        String partial = words[words.length - 1];
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) continue;
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().startsWith(partial)) offered.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                try {
                    offered.addAll(((SuggestionProvider<S>) argument.getSuggestionsProvider()).getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder()).join().getList());
                } catch (CommandSyntaxException e) {
                    // A provider that fails offers nothing.
                }
            }
        }
        return offered;
    }

    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.getRequirement().test(source) && child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) return child;
        }
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.getRequirement().test(source) && child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    // The word is not this argument; try the next one.
                }
            }
        }
        return null;
    }
}
