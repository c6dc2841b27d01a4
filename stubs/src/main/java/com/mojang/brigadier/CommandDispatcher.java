// Stand-in for Brigadier's CommandDispatcher: keeps the registered literal trees and runs a command line through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralCommandNode<S>> roots = new LinkedHashMap<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        roots.put(node.literal, node);
        return node;
    }

    /** Walks the words through the literals; a line that names no command throws IllegalArgumentException. */
    public int execute(String input, S source) {
        Map<String, LiteralCommandNode<S>> next = roots;
        LiteralCommandNode<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = next.get(word);
            if (node == null) throw new IllegalArgumentException("unknown command: " + input);
            next = node.children;
        }
        if (node.command == null) throw new IllegalArgumentException("incomplete command: " + input);
        return node.command.run(new CommandContext<>(source));
    }
}
