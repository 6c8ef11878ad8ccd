// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A labelled button with bounds and a press action. */
public class Button {
    public final Component hostLabel;
    public final int hostX, hostY, hostWidth, hostHeight;
    private final OnPress onPress;

    protected Button(Component label, int x, int y, int w, int h, OnPress onPress) {
        hostLabel = label; hostX = x; hostY = y; hostWidth = w; hostHeight = h; this.onPress = onPress;
    }

    public static Builder m_253074_(Component label, OnPress onPress) { return new Builder(label, onPress); } // builder

    public void hostPress() { onPress.onPress(this); }

    public String hostText() { return Font.hostText(hostLabel); }

    public void hostRender(GuiGraphics g, Font font) {
        // Draws a flat grey fill behind the label, where the game draws the button from its widget
        // texture.
        g.m_280509_(hostX, hostY, hostX + hostWidth, hostY + hostHeight, 0xFF6F6F6F);
        g.m_280653_(font, hostLabel, hostX + hostWidth / 2, hostY + (hostHeight - 8) / 2, 0xFFFFFF);
    }

    public interface OnPress { void onPress(Button button); }

    public static class Builder {
        private final Component label;
        private final OnPress onPress;
        private int x, y, w = 150, h = 20;

        Builder(Component label, OnPress onPress) { this.label = label; this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int w, int h) { // bounds
            this.x = x; this.y = y; this.w = w; this.h = h;
            return this;
        }

        public Button m_253136_() { return new Button(label, x, y, w, h, onPress); } // build
    }
}
