/*
 * Keeps a pathfinding mob out of close range of its current target. m_8036_ and m_8045_ both
 * require a living target inside the radius. m_8045_ also ends the goal once the navigator reports
 * m_26571_. m_8056_ always calls retreat, and m_8037_ calls it again whenever the path has ended.
 */
package com.ixneria.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * Backs away from the target while it is closer than the minimum distance.
 */
public class KeepDistanceGoal extends Goal {

    private final PathfinderMob mob;
    private final double minDistSqr;

    public KeepDistanceGoal(PathfinderMob mob, double minDistance) {
        this.mob = mob;
        // The distance is squared once here so every later check compares against m_20280_
        // directly. With minDistance 4 this stores 16: a target 3 blocks away (9) triggers the
        // goal, and one at 5 blocks (25) does not.
        this.minDistSqr = minDistance * minDistance;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && mob.m_20280_(target) < minDistSqr;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_()
                && mob.m_20280_(target) < minDistSqr
                && !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        retreat();
    }

    @Override
    public void m_8037_() {
        if (mob.m_21573_().m_26571_()) {
            retreat();
        }
    }

    /**
     * Walk to a random point away from the target.
     */
    private void retreat() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return;
        }
        // The target's m_20182_ position is the point to get away from, and 10 and 4 bound the
        // search. A null result leaves the mob standing; m_8037_ retries on a later tick while the
        // path stays ended.
        Vec3 away = DefaultRandomPos.m_148407_(mob, 10, 4, target.m_20182_());
        if (away != null) {
            mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.25d);
        }
    }
}
