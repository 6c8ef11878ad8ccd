/*
 * Keeps a merc in FOLLOW mode near its owning player while it has no target. m_8036_ starts only
 * beyond FAR_SQR, and m_8045_ continues until the merc is inside NEAR_SQR. The gap between six and
 * four blocks keeps the goal from starting and stopping on every step. m_8037_ faces the owner and
 * repaths at speed 1.1 whenever the navigator reports m_26571_, and m_8041_ stops the path.
 */
package com.ixneria.entity.ai;

import com.ixneria.entity.MercEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * A follow merc stays close to the player who owns them: it starts walking when more than six
 * blocks away and stops once within four.
 */
public class MercFollowOwnerGoal extends Goal {

    private static final double FAR_SQR = 6.0d * 6.0d;
    private static final double NEAR_SQR = 4.0d * 4.0d;

    private final MercEntity merc;

    public MercFollowOwnerGoal(MercEntity merc) {
        this.merc = merc;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (merc.getMode() != MercEntity.Mode.FOLLOW || merc.m_5448_() != null) {
            return false;
        }
        Player owner = merc.getOwner();
        // With the owner 5 blocks away the squared distance is 25, under 36, so the goal does not
        // start. At 7 blocks (49) it starts and keeps running until the distance drops under 16.
        return owner != null && merc.m_20280_(owner) > FAR_SQR;
    }

    @Override
    public boolean m_8045_() {
        Player owner = merc.getOwner();
        // Mode, target and owner are all rechecked on each call. Switching mode, gaining a target
        // or losing the owner ends the follow at the next check.
        return merc.getMode() == MercEntity.Mode.FOLLOW && merc.m_5448_() == null
                && owner != null && merc.m_20280_(owner) > NEAR_SQR;
    }

    @Override
    public void m_8037_() {
        Player owner = merc.getOwner();
        if (owner != null) {
            merc.m_21563_().m_24960_(owner, 30.0f, 30.0f);
            if (merc.m_21573_().m_26571_()) {
                merc.m_21573_().m_5624_(owner, 1.1d);
            }
        }
    }

    @Override
    public void m_8041_() {
        merc.m_21573_().m_26573_();
    }
}
