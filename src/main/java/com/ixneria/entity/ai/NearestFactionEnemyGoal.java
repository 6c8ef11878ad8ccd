package com.ixneria.entity.ai;

import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.entity.MedicEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Targets the nearest visible enemy in range, preferring non-players, and periodically switches to
 * a much closer enemy while fighting.
 */
public class NearestFactionEnemyGoal extends Goal {

    private static final double RANGE = 24.0d;
    /**
     * At 20 ticks a second, this makes the recheck run once a second.
     */
    private static final int RECHECK_TICKS = 20;

    private final FactionEntity mob;

    @Nullable
    private LivingEntity chosen;
    private int recheck;
    private int stuck;

    public NearestFactionEnemyGoal(FactionEntity mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        this.chosen = findBest();
        return this.chosen != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(this.chosen);
        this.recheck = RECHECK_TICKS;
        this.stuck = 0;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_() || !mob.isEnemy(target)) {
            return false;
        }
        // Don't chase a target under water unless we're in the water too
        if (target.m_5842_() && !mob.m_20069_()) {
            return false;
        }
        // Leader against leader is a duel; those never switch targets
        boolean leaderDuel = mob instanceof LeaderEntity && target instanceof LeaderEntity;

        // Once a second, switch to an enemy that is much closer than the current one
        if (--this.recheck <= 0) {
            // The counter resets even during a leader duel, so the recheck stays on a fixed
            // rhythm.
            this.recheck = RECHECK_TICKS;
            if (!leaderDuel) {
                LivingEntity better = findBest();
                // Switches only when the new enemy's squared distance is under 60% of the current
                // one. A target at 10 blocks (100) needs one closer than about 7.7 blocks (60).
                if (better != null && better != target
                        && mob.m_20280_(better) < mob.m_20280_(target) * 0.6d) {
                    mob.m_6710_(better);
                }
            }
        }

        // Give up after three seconds without a path while still out of reach
        double distSqr = mob.m_20280_(target);
        // 4 is two blocks squared. Nearer than that, idle navigation is normal and does not count
        // as stuck.
        if (distSqr > 4.0d && mob.m_21573_().m_26571_()) {
            this.stuck++;
            // More than 60 ticks in a row, which is three seconds.
            if (this.stuck > 60) {
                return false;
            }
        } else {
            this.stuck = 0;
        }
        // The target is dropped beyond 32 blocks, wider than the 24-block search, so a retreating
        // enemy is chased a little way.
        return distSqr < 32.0d * 32.0d;
    }

    @Override
    public void m_8041_() {
        // The target is cleared however the goal ended.
        mob.m_6710_(null);
    }

    /**
     * Visible enemies in range, non-players before players, nearest first.
     */
    @Nullable
    private LivingEntity findBest() {
        // Sight is required to pick a target, but it is not checked again while holding one.
        List<LivingEntity> candidates = mob.m_9236_().m_6443_(LivingEntity.class,
                mob.m_20191_().m_82400_(RANGE),
                e -> mob.isEnemy(e)
                        // Skip targets under water unless we're in the water too
                        && (!e.m_5842_() || mob.m_20069_())
                        && mob.m_21574_().m_148306_(e));
        if (candidates.isEmpty()) {
            return null;
        }
        // Players sort after every non-player, whatever their distance. Medics are filtered out
        // before the sort, so they are never chosen while a teammate is near.
        return candidates.stream()
                // Medics are only targeted once no one of their side is left near them
                .filter(e -> !(e instanceof MedicEntity medic) || isLastOfTheirSide(medic))
                .min(Comparator.comparingInt((LivingEntity e) -> e instanceof Player ? 1 : 0)
                        .thenComparingDouble(mob::m_20280_))
                .orElse(null);
    }

    /**
     * True when no living non-medic of the medic's faction is nearby.
     */
    private boolean isLastOfTheirSide(MedicEntity medic) {
        // Measured around the medic, not this mob. Any living non-medic of its faction within 24
        // blocks of it protects it.
        return medic.m_9236_().m_6443_(FactionEntity.class,
                medic.m_20191_().m_82400_(RANGE),
                f -> f.m_6084_()
                        && f.getFaction() == medic.getFaction()
                        && !(f instanceof MedicEntity)
        ).isEmpty();
    }
}
