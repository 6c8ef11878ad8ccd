// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

/** Text with a style, followed by appended siblings. */
public class MutableComponent implements Component {
    public final String text;
    public Style style = Style.EMPTY;
    public final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131140_(f); return this; } // withStyle(format)

    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; } // withStyle(edit)

    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; } // append

    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); } // append(literal)

    public MutableComponent m_6881_() { // copy
        MutableComponent c = new MutableComponent(text);
        c.style = style;
        for (Component s : siblings) c.siblings.add(s.m_6881_());
        return c;
    }

    public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }

    /**
     * In this stub, toString gives only the plain text. Minecraft's toString gives a debug form
     * that also shows the style and siblings.
     */
    @Override public String toString() { return getString(); }
}
