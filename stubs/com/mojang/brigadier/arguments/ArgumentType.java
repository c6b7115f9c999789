package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for brigadier's ArgumentType; in this stand-in an argument is one word. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
