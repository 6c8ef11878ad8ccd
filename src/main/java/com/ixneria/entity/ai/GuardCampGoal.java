/*
 * Returns a faction mob under the GUARD order to its camp anchor. m_8036_ fires once the mob, with
 * no target, is more than ten blocks from the anchor. m_8056_ paths to the centre of the anchor
 * block. m_8045_ keeps walking until the mob is within four blocks, a target appears or the path
 * ends, and m_8041_ then stops the navigator.
 */
package com.ixneria.entity.ai;

import com.ixneria.entity.FactionEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Stay on the post. Under a guard order, walk back to the camp anchor after straying more than ten
 * blocks from it.
 */
public class GuardCampGoal extends Goal {

    private static final double POST_RADIUS = 10.0d;

    private final FactionEntity mob;

    public GuardCampGoal(FactionEntity mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.getCampOrder() != FactionEntity.CampOrder.GUARD || mob.getCampAnchor() == null) {
            return false;
        }
        if (mob.m_5448_() != null) {
            return false;
        }
        // This is a squared comparison against 100. Exactly ten blocks does not fire; eleven
        // blocks (121) does.
        return mob.getCampAnchor().m_123331_(mob.m_20183_()) > POST_RADIUS * POST_RADIUS;
    }

    @Override
    public boolean m_8045_() {
        BlockPos anchor = mob.getCampAnchor();
        // The 16 here (four blocks squared) is tighter than the start radius. A mob pulled back
        // from 11 blocks therefore keeps walking until it is inside four, instead of stopping just
        // past the ten-block line.
        return anchor != null
                && mob.m_5448_() == null
                && anchor.m_123331_(mob.m_20183_()) > 16.0d
                && !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        BlockPos anchor = mob.getCampAnchor();
        if (anchor != null) {
            mob.m_21573_().m_26519_(anchor.m_123341_() + 0.5d, anchor.m_123342_(), anchor.m_123343_() + 0.5d, 1.0d);
        }
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
