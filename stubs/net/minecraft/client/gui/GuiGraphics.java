// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Records what is drawn (fills and text) so a run can print a screen. */
public class GuiGraphics {
    public final List<String> hostLog = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { // fill
        hostLog.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, argb));
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int rgb) { // drawCenteredString
        String s = Font.hostText(text);
        hostText(s, centerX - font.hostWidth(s) / 2, y, rgb);
    }

    public int m_280430_(Font font, Component text, int x, int y, int argb) { // drawString
        String s = Font.hostText(text);
        return hostText(s, x, y, argb) + font.hostWidth(s);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int argb) { // drawString
        String s = Font.hostText(text);
        return hostText(s, x, y, argb) + font.hostWidth(s);
    }

    public int hostText(String s, int x, int y, int argb) {
        if ((argb >>> 24) == 0) argb |= 0xFF000000; // a colour without alpha draws opaque
        hostLog.add(String.format("text %d,%d #%08X \"%s\"", x, y, argb, s));
        return x;
    }

    /** The texts drawn, in order. */
    public List<String> hostTexts() {
        List<String> out = new ArrayList<>();
        for (String l : hostLog) if (l.startsWith("text")) out.add(l.substring(l.indexOf('"') + 1, l.length() - 1));
        return out;
    }

    @Override public String toString() { return String.join("\n", hostLog); }
}
