package com.ixneria.entity.ai;

import com.ixneria.entity.MercEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * A merc on guard walks to its post and then stands fixed there, holding the stored yaw with level
 * pitch.
 */
public class MercGuardPostGoal extends Goal {

    private static final double POST_RADIUS = 1.5d;

    private final MercEntity merc;
    private boolean arrived;

    public MercGuardPostGoal(MercEntity merc) {
        this.merc = merc;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return merc.getMode() == MercEntity.Mode.GUARD
                && merc.getGuardPos() != null
                && merc.m_5448_() == null;
    }

    @Override
    public boolean m_8045_() {
        // Same conditions as starting, so the goal drops out on a target or a mode change, and
        // arrived is reset on every restart.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        this.arrived = false;
    }

    @Override
    public void m_8041_() {
        merc.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        BlockPos post = merc.getGuardPos();
        if (post == null) {
            return;
        }
        // Measured to the block's horizontal centre. Within 1.5 blocks (2.25 squared) counts as at
        // the post.
        double distSqr = merc.m_20275_(post.m_123341_() + 0.5d, post.m_123342_(), post.m_123343_() + 0.5d);
        if (distSqr > POST_RADIUS * POST_RADIUS) {
            // Not at the post yet - walk there first.
            this.arrived = false;
            if (merc.m_21573_().m_26571_()) {
                merc.m_21573_().m_26519_(post.m_123341_() + 0.5d, post.m_123342_(), post.m_123343_() + 0.5d, 1.1d);
            }
            // While the owner is close, take the way they are facing as the guard yaw.
            Player owner = merc.getOwner();
            // Within 32 blocks, the guard yaw tracks the owner's facing during the walk, so the
            // last facing before arrival is the one held.
            if (owner != null && merc.m_20280_(owner) < 32.0d * 32.0d) {
                merc.setGuardYaw(owner.m_146908_());
            }
            return;
        }
        // At the post: be stationary and hold the stored yaw.
        if (!arrived) {
            // Navigation is stopped once on arrival, not every tick.
            merc.m_21573_().m_26573_();
            arrived = true;
        }
        float yaw = merc.getGuardYaw();
        // Written to the entity and both fields every tick, so the stored yaw overrides any turn
        // made since the last tick. Pitch is held at zero.
        merc.m_146922_(yaw);
        merc.f_20883_ = yaw;
        merc.f_20885_ = yaw;
        merc.m_146926_(0.0f);
    }
}
