// Stand-in for Mojang's Brigadier (not served by any registry here): the nameless root holding all registered commands.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, s -> true);
    }
}
