// Stand-in for Brigadier's LiteralArgumentBuilder: builds a tree of literal words.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    protected LiteralArgumentBuilder<S> getThis() { return this; }

    public LiteralCommandNode<S> build() {
        LiteralCommandNode<S> node = new LiteralCommandNode<>(literal, command);
        for (ArgumentBuilder<S, ?> argument : arguments) {
            LiteralCommandNode<S> child = argument.build();
            // A repeated literal replaces the earlier child; Brigadier merges them.
            node.children.put(child.literal, child);
        }
        return node;
    }
}
