// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Colour (RGB or null) and click action of a text. */
public final class Style {
    public static final Style EMPTY = new Style(null, null);
    public final Integer color;
    public final ClickEvent clickEvent;

    private Style(Integer color, ClickEvent clickEvent) { this.color = color; this.clickEvent = clickEvent; }

    /**
     * Bold and other flags are dropped, unlike Minecraft.
     */
    public Style m_131140_(ChatFormatting f) { return new Style(f.m_126665_(), clickEvent); } // applyFormat

    public Style m_178520_(int rgb) { return new Style(rgb, clickEvent); } // withColor

    public Style m_131142_(ClickEvent e) { return new Style(color, e); } // withClickEvent

    @Override public String toString() { return "Style{color=" + color + ", click=" + clickEvent + "}"; }
}
