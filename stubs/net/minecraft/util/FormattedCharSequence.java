// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.util;

/** One laid-out line of text (what a Font wraps a Component into). */
public interface FormattedCharSequence {
    String hostText();

    /** Host: a line holding this text. */
    static FormattedCharSequence hostOf(String text) { return () -> text; }
}
