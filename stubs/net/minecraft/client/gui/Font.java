// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Measures text at a fixed 6 px per character. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public int hostWidth(String s) { return s.length() * CHAR_WIDTH; }

    public int m_92852_(Component text) { return hostWidth(hostText(text)); } // width

    public int m_92724_(FormattedCharSequence text) { return hostWidth(hostText(text)); } // width

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) { // split: word-wraps to maxWidth
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : hostText(text).split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                // A single word wider than maxWidth stays whole on its own line here, while the
                // game's splitter breaks it mid-word.
                if (line.length() > 0 && hostWidth(line + " " + word) > maxWidth) {
                    out.add(hostSeq(line.toString()));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            out.add(hostSeq(line.toString()));
        }
        return out;
    }

    public static String hostText(Component c) { return c.getString(); }
    public static String hostText(FormattedCharSequence s) { return s.hostText(); }
    public static FormattedCharSequence hostSeq(String s) { return FormattedCharSequence.hostOf(s); }
}
