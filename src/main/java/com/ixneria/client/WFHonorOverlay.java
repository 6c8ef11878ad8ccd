/*
 * Static HUD state for the honor line. show() sets target scores and restarts the timers, tick()
 * moves the shown values toward the targets and then counts down, and OVERLAY draws with an alpha
 * taken from those timers. Because all state is static, a show() while active retargets the one
 * display.
 */
package com.ixneria.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * The faction honor score HUD. It glides from the old scores toward the new
 * ones, holds for a moment, then fades out.
 */
public final class WFHonorOverlay {

    private static final int HOLD_TICKS = 60;
    private static final int FADE_TICKS = 20;

    private static boolean active;
    private static float curRed, curBlue;
    private static int targetRed, targetBlue;
    private static int hold, fade;

    public static void show(int oldRed, int oldBlue, int newRed, int newBlue) {
        // While already active, the glide continues from the values on screen instead of jumping
        // back to the old scores.
        if (!active) { curRed = oldRed; curBlue = oldBlue; }
        targetRed = newRed;
        targetBlue = newBlue;
        active = true;
        hold = HOLD_TICKS;
        fade = FADE_TICKS;
    }

    public static void tick() {
        if (!active) return;
        curRed = step(curRed, targetRed);
        curBlue = step(curBlue, targetBlue);
        // Hold and fade count down only once both rounded values arrive, so 60 hold ticks, then 20
        // fade ticks, follow the glide.
        if (Math.round(curRed) == targetRed && Math.round(curBlue) == targetBlue) {
            if (hold > 0) {
                hold--;
            } else if (fade > 0) {
                fade--;
            } else {
                active = false;
            }
        }
    }

    private static float step(float current, int target) {
        // Step is the larger of 0.25 and a fifteenth of the gap: a gap of 30 moves 2, a gap of 3
        // moves 0.25.
        float diff = target - current;
        if (Math.abs(diff) < 0.05F) return target;
        // Ease toward the target — fast start, gentle tail.
        return current + Math.signum(diff) * Math.max(0.25F, Math.abs(diff) / 15.0F);
    }

    public static final IGuiOverlay OVERLAY = (gui, g, partialTick, width, height) -> {
        if (!active) return;
        // Full opacity while moving or holding; during the fade, alpha is 255 * fade / 20, so fade
        // 10 gives 127, and below 8 nothing is drawn.
        int alpha = hold > 0 || Math.round(curRed) != targetRed || Math.round(curBlue) != targetBlue
                ? 255
                : (int) (255.0F * fade / FADE_TICKS);
        if (alpha < 8) return;

        Component line = Component.m_237113_("Blue Kingdom - Honor: " + Math.round(curBlue) + "/100")
                .m_130940_(ChatFormatting.BLUE)
                .m_7220_(Component.m_237113_("  |  ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("Red Kingdom - Honor: " + Math.round(curRed) + "/100")
                        .m_130940_(ChatFormatting.RED));
        Font font = gui.m_93082_();
        int x = (width - font.m_92852_(line)) / 2;
        // Alpha goes into the top byte of the colour.
        g.m_280430_(font, line, x, 10, 0xFFFFFF | (alpha << 24));
    };

    private WFHonorOverlay() {}
}
