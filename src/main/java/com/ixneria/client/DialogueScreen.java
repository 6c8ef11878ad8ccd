/*
 * Client screen for talking with a faction mob, laid out as one button per topic, an optional
 * taunt button and a Leave button in a panel sized to that row count. A topic shows a random reply
 * through WFSpeechOverlay and closes the screen; the taunt goes to the server as a TauntPacket.
 * ConversePacket tells the server when the talk starts (once per screen instance) and ends. The
 * screen closes itself once either party is fighting or hurt, or the speaker is gone or fails the
 * 12 * 12 distance check.
 */
package com.ixneria.client;

import com.ixneria.entity.CombatAware;
import com.ixneria.entity.WFBarks;
import com.ixneria.network.ConversePacket;
import com.ixneria.network.FortAskPacket;
import com.ixneria.network.TauntPacket;
import com.ixneria.network.WFNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;

/**
 * The faction dialogue screen: centred buttons with pre-baked lines or a taunt.
 * Panel scales to however many options there actually are.
 */
public class DialogueScreen extends Screen {

    private static final int PANEL_WIDTH = 260;
    private static final int BUTTON_WIDTH = 230;
    private static final int BUTTON_HEIGHT = 20;

    private final Mob speaker;
    private final Component speakerName;
    private final int titleColor;
    /**
     * Each entry is a label in [0] followed by one or more reply lines; a click picks among
     * indices 1 to length - 1.
     */
    private final String[][] topics;
    private final boolean canTaunt;
    /**
     * Set on the first build so the start packet goes out once; the end packet in m_7861_ has no
     * such guard.
     */
    private boolean announced;

    public DialogueScreen(Mob speaker, Component speakerName, int titleColor,
                          String[][] topics, boolean canTaunt) {
        super(speakerName);
        this.speaker = speaker;
        this.speakerName = speakerName;
        this.titleColor = titleColor;
        this.topics = topics;
        this.canTaunt = canTaunt;
    }

    /** Number of button rows actually shown (topics + optional taunt). */
    private int rows() {
        return topics.length + (canTaunt ? 1 : 0);
    }

    private int panelHeight() {
        // Header 44, 24 per row, then 34 for Leave and margin; three topics plus taunt gives 44 +
        // 4*24 + 34 = 174.
        return 44 + rows() * 24 + 34;
    }

    private int panelTop() {
        return (this.f_96544_ - panelHeight()) / 2;
    }

    @Override
    protected void m_7856_() {
        if (!announced) {
            announced = true;
            // Tell the server the conversation has started (only once, not on every re-init).
            WFNetwork.CHANNEL.sendToServer(new ConversePacket(speaker.m_19879_(), true));
        }
        int cx = this.f_96543_ / 2;
        // Rows start 34 below the panel top; with four rows the last ends at top+130, Leave sits
        // at top+136 and ends 18 above a 174-high panel's bottom.
        int y = panelTop() + 34;
        for (String[] topic : topics) {
            // Pick one of the topic's replies at random.
            m_142416_(Button.m_253074_(Component.m_237113_(topic[0]), b -> {
                // The fort stores question also sends a FortAskPacket, then still shows a local
                // reply like any other topic.
                if (WFBarks.FORT_STORES_QUESTION.equals(topic[0])) {
                    WFNetwork.CHANNEL.sendToServer(new FortAskPacket(speaker.m_19879_()));
                }
                // 1 + a random value below length - 1 skips the label; a four-entry topic yields
                // reply 1, 2 or 3.
                speak(topic[1 + speaker.m_217043_().m_188503_(topic.length - 1)]);
            }).m_252987_(cx - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
            y += 24;
        }
        if (canTaunt) {
            m_142416_(Button.m_253074_(Component.m_237113_("Taunt the leader")
                    .m_130940_(ChatFormatting.RED), b -> {
                // Unlike topics, the taunt shows no local line; it only sends the entity id and
                // closes.
                WFNetwork.CHANNEL.sendToServer(new TauntPacket(speaker.m_19879_()));
                m_7379_();
            }).m_252987_(cx - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
            y += 24;
        }
        m_142416_(Button.m_253074_(Component.m_237113_("Leave"), b -> m_7379_())
                .m_252987_(cx - BUTTON_WIDTH / 2, y + 6, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
    }

    private void speak(String line) {
        WFSpeechOverlay.show(speakerName.m_6881_().m_130946_(": ").m_130938_(s -> s.m_178520_(titleColor)), line);
        m_7379_();
    }

    @Override
    public void m_7861_() {
        // The end announcement carries the same entity id as the start one.
        WFNetwork.CHANNEL.sendToServer(new ConversePacket(speaker.m_19879_(), false));
        super.m_7861_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Close when either side is fighting or hurt, or the speaker is gone or out of range.
        boolean speakerFighting = (speaker instanceof CombatAware aware && aware.isInCombat())
                || speaker.f_20916_ > 0;
        boolean playerHit = f_96541_ != null && f_96541_.f_91074_ != null
                && f_96541_.f_91074_.f_20916_ > 0;
        // Mobs without CombatAware count as fighting only through f_20916_; with no client or
        // player, the player and distance checks are skipped.
        boolean gone = !speaker.m_6084_() || speaker.m_213877_()
                || (f_96541_ != null && f_96541_.f_91074_ != null
                && speaker.m_20280_(f_96541_.f_91074_) > 12 * 12);
        if (speakerFighting || playerHit || gone) {
            m_7379_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        m_280273_(g);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = panelTop();
        int bottom = top + panelHeight();

        // Panel + rules.
        g.m_280509_(left, top, left + PANEL_WIDTH, bottom, 0xC0101014);
        // After the fill, four one-pixel strips trace the top, bottom, left and right edges; the
        // super call comes last so its drawing lands over the panel.
        g.m_280509_(left, top, left + PANEL_WIDTH, top + 1, 0xFF5A5A64);
        g.m_280509_(left, bottom - 1, left + PANEL_WIDTH, bottom, 0xFF5A5A64);
        g.m_280509_(left, top, left + 1, bottom, 0xFF5A5A64);
        g.m_280509_(left + PANEL_WIDTH - 1, top, left + PANEL_WIDTH, bottom, 0xFF5A5A64);

        g.m_280653_(this.f_96547_,
                speakerName.m_6881_().m_130938_(s -> s.m_178520_(titleColor)),
                this.f_96543_ / 2, top + 10, 0xFFFFFF);

        super.m_88315_(g, mx, my, partial);
    }
}
