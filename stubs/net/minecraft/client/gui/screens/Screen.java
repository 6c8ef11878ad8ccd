// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final Component hostTitle;
    public final List<Button> hostWidgets = new ArrayList<>();
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height

    protected Screen(Component title) { hostTitle = title; }

    /** What setScreen / a resize does: size, font, fresh widgets, then init. */
    public void hostInit(Minecraft mc, int width, int height) {
        f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = width; f_96544_ = height;
        hostWidgets.clear();
        m_7856_();
    }

    protected void m_7856_() {} // init: adds the widgets

    protected <T extends Button> T m_142416_(T widget) { // addRenderableWidget
        hostWidgets.add(widget);
        return widget;
    }

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose

    public void m_7861_() {} // removed: called when the screen is taken off

    public boolean m_7043_() { return true; } // isPauseScreen

    public void m_86600_() {} // tick

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render: draws the widgets
        for (Button b : hostWidgets) b.hostRender(g, f_96547_);
    }

    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); } // renderBackground
}
