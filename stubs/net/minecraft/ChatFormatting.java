// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft;

/** Chat colours the mod uses, each with its RGB. */
public enum ChatFormatting {
    RED(0xFF5555), BLUE(0x5555FF), GREEN(0x55FF55), GRAY(0xAAAAAA), WHITE(0xFFFFFF);

    private final Integer color;

    ChatFormatting(int color) { this.color = color; }

    public Integer m_126665_() { return color; } // getColor (RGB)
}
