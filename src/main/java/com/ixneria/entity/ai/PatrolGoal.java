package com.ixneria.entity.ai;

import com.ixneria.entity.FactionEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Walks a patrolling soldier to its camp anchor; once close to it, picks a new
 * waypoint in a random direction and sets it as the new camp anchor.
 */
public class PatrolGoal extends Goal {

    /**
     * This is compared against the squared X/Z distance, so arriving means within 14 blocks of the
     * anchor's center; height is ignored.
     */
    private static final double ARRIVE_DIST_SQ = 14.0 * 14.0;

    private final FactionEntity mob;

    public PatrolGoal(FactionEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return mob.getCampOrder() == FactionEntity.CampOrder.PATROL
                && mob.getCampAnchor() != null
                && mob.m_5448_() == null;
    }

    @Override
    public boolean m_8045_() {
        // This uses the same test as m_8036_, so patrolling stops once the order changes, the
        // anchor is cleared or m_5448_ is non-null.
        return m_8036_();
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        BlockPos anchor = mob.getCampAnchor();
        if (anchor == null) {
            return;
        }
        double dx = mob.m_20185_() - (anchor.m_123341_() + 0.5);
        double dz = mob.m_20189_() - (anchor.m_123343_() + 0.5);
        if (dx * dx + dz * dz < ARRIVE_DIST_SQ) {
            // Reached the spot: pick the next one 250 blocks away in a random direction.
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            // The offset is taken from the old anchor, not from the mob, and Y stays the same. For
            // example, angle 0 gives +250 X and 0 Z.
            BlockPos next = anchor.m_7918_(
                    (int) Math.round(Math.cos(angle) * 250.0),
                    0,
                    (int) Math.round(Math.sin(angle) * 250.0));
            // Replacing the anchor restarts the cycle; this call returns without pathing, and a
            // later call paths to the new anchor.
            mob.setCampOrder(FactionEntity.CampOrder.PATROL, next);
            return;
        }
        if (mob.m_21573_().m_26571_()) {
            // A path is issued only when m_26571_ is true, so a path already under way is not
            // reissued every call.
            mob.m_21573_().m_26519_(anchor.m_123341_() + 0.5, anchor.m_123342_(),
                    anchor.m_123343_() + 0.5, 0.9);
        }
    }
}
