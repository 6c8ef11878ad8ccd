/*
 * Makes a faction mob under the MIGRATE order trail the nearest living leader of its faction
 * within 48 blocks while it has no target. m_8036_ picks the leader and stores it. m_8045_ keeps
 * that same leader until the order changes, a target appears or the leader dies. m_8037_ repaths
 * at speed 1.15 only when the mob is over five blocks behind and the navigator reports m_26571_.
 * m_8041_ clears the leader and stops the path.
 */
package com.ixneria.entity.ai;

import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.LeaderEntity;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Marching. Soldiers under a migrate order who aren't engaged follow the nearest leader of their
 * faction, repathing only when more than five blocks behind him.
 */
public class FollowLeaderGoal extends Goal {

    private final FactionEntity mob;
    @Nullable
    private LeaderEntity leader;

    public FollowLeaderGoal(FactionEntity mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.getCampOrder() != FactionEntity.CampOrder.MIGRATE || mob.m_5448_() != null) {
            return false;
        }
        // The leader is chosen once per activation. A nearer leader appearing later is only
        // considered after the goal stops and starts again.
        this.leader = findLeader();
        return this.leader != null;
    }

    @Override
    public boolean m_8045_() {
        return mob.getCampOrder() == FactionEntity.CampOrder.MIGRATE
                && mob.m_5448_() == null
                && this.leader != null
                && this.leader.m_6084_();
    }

    @Override
    public void m_8041_() {
        this.leader = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.leader == null) {
            return;
        }
        mob.m_21563_().m_24960_(this.leader, 30.0f, 30.0f);
        // Squared distances are compared, so 25 means five blocks. At 5.5 blocks (30.25) with
        // m_26571_ true the mob repaths. Within five blocks it only turns toward him, and a path
        // already running is never replaced.
        if (mob.m_20280_(this.leader) > 5.0d * 5.0d
                && mob.m_21573_().m_26571_()) {
            mob.m_21573_().m_5624_(this.leader, 1.15d);
        }
    }

    @Nullable
    private LeaderEntity findLeader() {
        // When distances tie, the stream keeps whichever match it meets first. An empty result
        // gives null, which keeps m_8036_ from starting.
        return mob.m_9236_().m_6443_(LeaderEntity.class,
                mob.m_20191_().m_82400_(48.0d),
                l -> l.m_6084_() && l.getFaction() == mob.getFaction())
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
    }
}
