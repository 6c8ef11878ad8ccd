package com.ixneria.entity.ai;

import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.entity.MedicEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * When low on health and without a target, run to the nearest medic, else the nearest leader, else
 * any other member of the same faction.
 */
public class FleeToAllyGoal extends Goal {

    /**
     * Starts at or below 30% of max health and keeps going up to 45%. With 20 max health that is 6
     * and 9, and the gap keeps it from flicking on and off.
     */
    private static final float LOW_HEALTH_FRACTION = 0.3f;
    // Fleeing ends once health has recovered past this fraction.
    private static final float RECOVERED_HEALTH_FRACTION = LOW_HEALTH_FRACTION * 1.5f;
    private static final int GIVE_UP_TICKS = 100;   // ~5s of not getting closer, it isn't working
    /**
     * Counted down once per start check, not per tick of time. After a give-up, the next 200 start
     * checks are refused.
     */
    private static final int RETRY_COOLDOWN = 200;

    private final FactionEntity mob;

    @Nullable
    private FactionEntity haven;
    private int stuckTicks;
    private double lastDistSqr;
    private int cooldown;

    public FleeToAllyGoal(FactionEntity mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (mob.m_21223_() > mob.m_21233_() * LOW_HEALTH_FRACTION) {
            return false;
        }
        // Only while not engaged with a target.
        if (mob.m_5448_() != null) {
            return false;
        }
        // The haven is picked once here and kept for the whole flight, even if a closer ally
        // appears later.
        this.haven = findHaven();
        // Already within three blocks of it: nothing to run to.
        return this.haven != null && mob.m_20280_(this.haven) > 9.0d;
    }

    @Override
    public boolean m_8045_() {
        // Give up when we stop closing in on the haven.
        return this.haven != null
                && this.haven.m_6084_()
                && mob.m_5448_() == null
                && this.stuckTicks < GIVE_UP_TICKS
                // The panic wears off as health comes back
                && mob.m_21223_() <= mob.m_21233_() * RECOVERED_HEALTH_FRACTION
                // Stop once within three blocks of the haven
                && mob.m_20280_(this.haven) > 9.0d;
    }

    @Override
    public void m_8056_() {
        this.stuckTicks = 0;
        // Without a haven the baseline is MAX_VALUE, so any first measurement counts as progress.
        this.lastDistSqr = this.haven != null ? mob.m_20280_(this.haven) : Double.MAX_VALUE;
        // Cover is called once per flight, not every tick.
        callCover();
    }

    /**
     * If an enemy nearby is targeting us, point the nearest idle ally of the faction at it so the
     * retreat is covered.
     */
    private void callCover() {
        // Only mobs within 12 blocks that are enemies and already target this mob count. The
        // nearest one is handed to an ally.
        Mob chaser = mob.m_9236_().m_6443_(Mob.class,
                mob.m_20191_().m_82400_(12.0d),
                e -> mob.isEnemy(e) && e.m_5448_() == mob
        ).stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        if (chaser == null) {
            return;
        }
        // The search box is wider here, at 16 blocks, and the ally must be without a target, so no
        // ally is pulled off its own fight.
        FactionEntity ally = mob.m_9236_().m_6443_(FactionEntity.class,
                mob.m_20191_().m_82400_(16.0d),
                // Medics are left out; a healer has no business fighting
                f -> f != mob && f.m_6084_()
                        && f.getFaction() == mob.getFaction()
                        && !(f instanceof MedicEntity)
                        && f.m_5448_() == null
        ).stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        if (ally != null) {
            ally.m_6710_(chaser);
        }
    }

    @Override
    public void m_8041_() {
        // Only a stalled flight starts the retry cooldown. Ending on recovery, on a target or on
        // arrival allows a retry at once.
        if (this.stuckTicks >= GIVE_UP_TICKS) {
            this.cooldown = RETRY_COOLDOWN;
        }
        this.haven = null;
        this.stuckTicks = 0;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.haven == null) {
            return;
        }

        mob.m_21563_().m_24960_(this.haven, 30.0f, 30.0f);

        if (mob.m_21573_().m_26571_()) {
            mob.m_21573_().m_5624_(this.haven, 1.35d);
        }

        double distSqr = mob.m_20280_(this.haven);

        // Count ticks without progress toward the haven, with a small allowance for ground that
        // isn't flat between here and there.
        if (distSqr < this.lastDistSqr - 0.25d) {
            this.stuckTicks = 0;
            this.lastDistSqr = distSqr;
        } else {
            this.stuckTicks++;
        }
    }

    /**
     * Nearest medic first, then the nearest leader, then any faction member.
     */
    @Nullable
    private FactionEntity findHaven() {
        // Each kind has its own search range: 24 for medics, 32 for leaders and 20 for anyone
        // else.
        FactionEntity medic = nearestOfType(MedicEntity.class, 24.0d);
        if (medic != null) {
            return medic;
        }
        FactionEntity leader = nearestOfType(LeaderEntity.class, 32.0d);
        if (leader != null) {
            return leader;
        }
        return nearestOfType(FactionEntity.class, 20.0d);
    }

    @Nullable
    private FactionEntity nearestOfType(Class<? extends FactionEntity> type, double range) {
        // Subclasses of type are included. This mob and dead entities are excluded, and the
        // nearest is picked by squared distance.
        List<? extends FactionEntity> candidates = mob.m_9236_().m_6443_(type,
                mob.m_20191_().m_82400_(range),
                f -> f != mob && f.m_6084_() && f.getFaction() == mob.getFaction());
        return candidates.stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
    }
}
