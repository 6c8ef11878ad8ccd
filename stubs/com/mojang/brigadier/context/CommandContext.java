// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package com.mojang.brigadier.context;

/** What a running command sees: the source it runs for. */
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
