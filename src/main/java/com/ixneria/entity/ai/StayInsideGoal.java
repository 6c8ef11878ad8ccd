package com.ixneria.entity.ai;

import com.ixneria.entity.MercEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Keeps a tavern merc indoors: if they stand where they can see the sky, they
 * path back to their restriction center.
 */
public class StayInsideGoal extends Goal {

    private final MercEntity merc;

    public StayInsideGoal(MercEntity merc) {
        this.merc = merc;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean outside() {
        return merc.m_9236_().m_45527_(merc.m_20183_());
    }

    @Override
    public boolean m_8036_() {
        // m_21536_ is required only to start; moveHome relies on m_21534_ as the destination.
        return merc.getMode() == MercEntity.Mode.TAVERN
                && merc.m_5448_() == null
                && merc.m_21536_()
                && outside();
    }

    @Override
    public boolean m_8045_() {
        return merc.getMode() == MercEntity.Mode.TAVERN
                && merc.m_5448_() == null
                && outside()
                && !merc.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        moveHome();
    }

    @Override
    public void m_8037_() {
        // Only issue a fresh path once the current one is done.
        if (merc.m_21573_().m_26571_()) {
            moveHome();
        }
    }

    @Override
    public void m_8041_() {
        merc.m_21573_().m_26573_();
    }

    private void moveHome() {
        BlockPos home = merc.m_21534_();
        // The target is the block's X/Z center at speed 1.0.
        merc.m_21573_().m_26519_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 1.0);
    }
}
