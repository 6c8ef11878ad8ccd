package com.ixneria.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * A caption strip near the bottom of the screen: the spoken line is shown with the speaker's
 * name, held for a few seconds, then faded out. A single shared strip — only the most recently
 * heard line is shown.
 */
public final class WFSpeechOverlay {

    private static final int WRAP_WIDTH = 320; // pixels

    /**
     * Replaced as a whole by show(), so a new line cuts the previous one short.
     */
    private static List<FormattedCharSequence> lines = List.of();
    private static int ticksLeft = 0;

    public static void show(Component speakerPrefix, String text) {
        Minecraft mc = Minecraft.m_91087_();
        Component full = speakerPrefix.m_6881_()
                .m_7220_(Component.m_237113_(text).m_130940_(ChatFormatting.WHITE));
        lines = mc.f_91062_.m_92923_(full, WRAP_WIDTH);
        // 80 ticks is 4 seconds at 20 ticks per second, and the last 20 of these are the fade.
        ticksLeft = 4 * 20; // show time (fade happens inside this window)
    }

    public static void tick() {
        if (ticksLeft > 0) ticksLeft--;
    }

    /** Draws the strip centred above the hotbar, fading out over its last 20 ticks. */
    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, width, height) -> {
        if (ticksLeft <= 0 || lines.isEmpty()) return;
        // 0..255 alpha: full until the last 20 ticks, then ramping down to zero.
        int alpha = ticksLeft < 20 ? (int) (255f * ticksLeft / 20f) : 255;
        if (alpha < 8) return;
        Font font = gui.m_93082_();
        // The bottom line sits 68 px above the screen's bottom edge. Each extra wrapped line
        // raises the first one by 12 px, so with two lines the first is drawn at height - 80.
        int y = height - 68 - (lines.size() - 1) * 12;
        for (FormattedCharSequence line : lines) {
            int x = (width - font.m_92724_(line)) / 2;
            graphics.m_280648_(font, line, x, y, 0xFFFFFF | (alpha << 24));
            y += 12;
        }
    };

    private WFSpeechOverlay() {}
}
