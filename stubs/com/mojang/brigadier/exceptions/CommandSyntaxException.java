package com.mojang.brigadier.exceptions;

/** Stand-in for brigadier's CommandSyntaxException: a command that could not be parsed or run. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
