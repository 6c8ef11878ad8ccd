// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;

/** A node of a command tree: its children and the command run when the line ends here. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        // This gives builders, unlike Brigadier, which gives built nodes.
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Whether this node takes the given word of a command line. */
    public abstract boolean hostMatches(String word);
}
