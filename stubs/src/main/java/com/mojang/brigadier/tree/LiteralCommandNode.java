// Stand-in for Brigadier's LiteralCommandNode: one word of a command, what it runs and the words that may follow.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiteralCommandNode<S> {
    public final String literal;
    public final Command<S> command;
    public final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Command<S> command) { this.literal = literal; this.command = command; }
}
