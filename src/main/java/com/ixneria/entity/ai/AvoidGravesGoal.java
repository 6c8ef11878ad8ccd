/*
 * Moves a grounded mob with no target away from the block Blocks.f_50546_. m_8036_ admits the goal
 * only when m_5448_ is null, m_20096_ holds and nearGrave finds that block. m_8056_ then sets one
 * navigator destination at a random spot. m_8045_ keeps the goal running until the navigator
 * reports m_26571_ or a target appears.
 */
package com.ixneria.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * When standing near a grave block with no target, walk to a spot a few blocks away.
 */
public class AvoidGravesGoal extends Goal {

    private final PathfinderMob mob;

    public AvoidGravesGoal(PathfinderMob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null || !mob.m_20096_()) {
            return false;
        }
        return nearGrave();
    }

    @Override
    public void m_8056_() {
        // The 8 and 4 given to m_148403_ bound the random search. A null result leaves the
        // navigator untouched.
        Vec3 away = DefaultRandomPos.m_148403_(mob, 8, 4);
        if (away != null) {
            mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 0.8d);
        }
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_() && mob.m_5448_() == null;
    }

    private boolean nearGrave() {
        // Nine positions are checked: the 3×3 square around the position below the mob. A diagonal
        // neighbour counts too, and the scan returns true at the first match.
        BlockPos below = mob.m_20183_().m_7495_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (mob.m_9236_().m_8055_(below.m_7918_(dx, 0, dz)).m_60713_(Blocks.f_50546_)) {
                    return true;
                }
            }
        }
        return false;
    }
}
