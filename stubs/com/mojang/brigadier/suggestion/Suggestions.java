package com.mojang.brigadier.suggestion;

import java.util.List;

/** Stand-in for brigadier's Suggestions: the words offered for the word being typed. */
public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    public List<String> getList() {
        return list;
    }
}
