/*
 * Client screen for a mercenary in the faction dialogue's layout: bark buttons from WFBarks chosen
 * by hire state, then action buttons depending on whether the merc is hired and whether the local
 * player owns it, then Leave. Barks show a local line through WFSpeechOverlay; hiring and orders
 * go to the server as MercPacket actions and close the screen. ConversePacket marks the start
 * (once per instance) and end of the talk, and the same fighting, hurt and distance checks close
 * it automatically.
 */
package com.ixneria.client;

import com.ixneria.entity.MercEntity;
import com.ixneria.entity.WFBarks;
import com.ixneria.network.ConversePacket;
import com.ixneria.network.MercPacket;
import com.ixneria.network.WFNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The mercenary conversation screen — a small command panel in the warband
 * dialogue's chrome: line buttons for barks, hiring, and (owner only) orders.
 */
public class MercScreen extends Screen {

    private static final int PANEL_WIDTH = 260;
    private static final int BUTTON_WIDTH = 230;
    private static final int BUTTON_HEIGHT = 20;

    private final MercEntity merc;
    private boolean announced;

    public MercScreen(MercEntity merc) {
        super(Component.m_237113_("Mercenary"));
        this.merc = merc;
    }

    private String[][] topics() {
        // Hired mercs use MERC_TALK_HIRED, others MERC_TALK; each entry is a label followed by
        // reply lines.
        return merc.isHired() ? WFBarks.MERC_TALK_HIRED : WFBarks.MERC_TALK;
    }

    private boolean isOwner() {
        // False whenever the client or its player is missing, which hides the order buttons and
        // the "your contract" status.
        return f_96541_ != null && f_96541_.f_91074_ != null
                && merc.isOwnedBy(f_96541_.f_91074_);
    }

    /** Action rows below the bark list: unhired gets one, the owner two, anyone else none. */
    private int actionRows() {
        if (!merc.isHired()) return 1; // Hire
        // A hired merc seen by someone other than its owner gets no action rows, only barks and
        // Leave.
        return isOwner() ? 2 : 0;      // Guard here / Follow me (owner only)
    }

    private int panelHeight() {
        // The 12 extra over the faction panel's 34 leave room for the status line at bottom - 12;
        // three barks, unhired: 44 + 4*24 + 46 = 186.
        return 44 + (topics().length + actionRows()) * 24 + 46;
    }

    private int panelTop() {
        return (this.f_96544_ - panelHeight()) / 2;
    }

    @Override
    protected void m_7856_() {
        if (!announced) {
            announced = true;
            // Tell the server the conversation has started (only once, not on every re-init).
            WFNetwork.CHANNEL.sendToServer(new ConversePacket(merc.m_19879_(), true));
        }
        int cx = this.f_96543_ / 2;
        // Button positions are fixed when built from the hire and owner state at that moment,
        // while m_88315_ recomputes panelHeight from the current state on each call.
        int y = panelTop() + 34;
        for (String[] topic : topics()) {
            m_142416_(Button.m_253074_(Component.m_237113_(topic[0]), b ->
                    speak(topic[1 + merc.m_217043_().m_188503_(topic.length - 1)])
            ).m_252987_(cx - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
            y += 24;
        }
        if (!merc.isHired()) {
            // The cost in the label is read from hireCost() at build time; the packet itself
            // carries only the HIRE action and the entity id.
            m_142416_(Button.m_253074_(
                    Component.m_237113_("Hire (" + merc.hireCost() + " emeralds)")
                            .m_130940_(ChatFormatting.GREEN), b ->
                            sendAndClose(MercPacket.Action.HIRE)
            ).m_252987_(cx - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
            y += 24;
        } else if (isOwner()) {
            // AWAIT_POST only sends the action; the label tells the player to punch the spot
            // afterwards.
            m_142416_(Button.m_253074_(Component.m_237113_("Guard a spot (punch it)"), b ->
                    sendAndClose(MercPacket.Action.AWAIT_POST)
            ).m_252987_(cx - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
            y += 24;
            m_142416_(Button.m_253074_(Component.m_237113_("Follow me"), b ->
                    sendAndClose(MercPacket.Action.FOLLOW)
            ).m_252987_(cx - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
            y += 24;
        }
        m_142416_(Button.m_253074_(Component.m_237113_("Leave"), b -> m_7379_())
                .m_252987_(cx - BUTTON_WIDTH / 2, y + 6, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
    }

    private void sendAndClose(MercPacket.Action action) {
        // Each action goes out as the merc's entity id plus the action, and the screen closes
        // without waiting for any reply.
        WFNetwork.CHANNEL.sendToServer(new MercPacket(merc.m_19879_(), action));
        m_7379_();
    }

    private void speak(String line) {
        // Unlike the faction screen, the speaker title is fixed text rather than the entity's
        // name.
        WFSpeechOverlay.show(Component.m_237113_("Mercenary: ").m_130940_(ChatFormatting.GREEN), line);
        m_7379_();
    }

    @Override
    public void m_7861_() {
        WFNetwork.CHANNEL.sendToServer(new ConversePacket(merc.m_19879_(), false));
        super.m_7861_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Same rule as warband talk — fighting, struck, gone, or you walked
        // off ends the conversation.
        boolean fighting = merc.isInCombat() || merc.f_20916_ > 0;
        boolean playerHit = f_96541_ != null && f_96541_.f_91074_ != null
                && f_96541_.f_91074_.f_20916_ > 0;
        // The null guards and the 12 * 12 threshold match DialogueScreen, so without a player only
        // the merc-side checks apply.
        boolean gone = !merc.m_6084_() || merc.m_213877_()
                || (f_96541_ != null && f_96541_.f_91074_ != null
                && merc.m_20280_(f_96541_.f_91074_) > 12 * 12);
        if (fighting || playerHit || gone) {
            m_7379_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        m_280273_(g);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = panelTop();
        int bottom = top + panelHeight();

        g.m_280509_(left, top, left + PANEL_WIDTH, bottom, 0xC0101014);
        g.m_280509_(left, top, left + PANEL_WIDTH, top + 1, 0xFF5A5A64);
        g.m_280509_(left, bottom - 1, left + PANEL_WIDTH, bottom, 0xFF5A5A64);
        g.m_280509_(left, top, left + 1, bottom, 0xFF5A5A64);
        g.m_280509_(left + PANEL_WIDTH - 1, top, left + PANEL_WIDTH, bottom, 0xFF5A5A64);

        String name = "Mercenary";
        // Three states: unhired, hired by this player, or hired by anyone else, including when the
        // owner cannot be checked.
        String status = !merc.isHired() ? "For hire"
                : (isOwner() ? "Under your contract" : "Under contract");
        g.m_280653_(this.f_96547_,
                Component.m_237113_(name).m_130940_(ChatFormatting.GREEN), this.f_96543_ / 2, top + 10, 0xFFFFFF);
        // Drawn 12 above the bottom edge, inside the extra space panelHeight reserves.
        g.m_280653_(this.f_96547_,
                Component.m_237113_(status).m_130940_(ChatFormatting.GRAY), this.f_96543_ / 2, bottom - 12, 0xFFFFFF);

        super.m_88315_(g, mx, my, partial);
    }
}
