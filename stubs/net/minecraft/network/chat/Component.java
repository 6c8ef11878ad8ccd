// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network.chat;

/** A piece of chat text. */
public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); } // literal

    MutableComponent m_6881_(); // copy

    /** The plain text, siblings included. */
    String getString();
}
