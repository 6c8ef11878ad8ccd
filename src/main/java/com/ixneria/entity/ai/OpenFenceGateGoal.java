/*
 * Opens a closed fence gate at or just ahead of a pathing mob and shuts it again after a fixed
 * delay. m_8036_ looks for the gate and stores its position in gatePos; m_8056_ opens that gate
 * and arms closeTimer, m_8037_ counts the timer down, m_8045_ stays true until it reaches zero,
 * and m_8041_ closes the gate and clears gatePos. setGate re-reads the block each time, so it only
 * flips a block that is still a fence gate and not already in the wanted state.
 */
package com.ixneria.entity.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Opens a closed fence gate at or just ahead of a pathing mob, then closes it
 * again once a short timer runs out.
 */
public class OpenFenceGateGoal extends Goal {

    private final PathfinderMob mob;
    @Nullable
    private BlockPos gatePos;
    private int closeTimer;

    public OpenFenceGateGoal(PathfinderMob mob) {
        this.mob = mob;
        // An empty flag set claims no control, so this goal can run beside the mob's movement
        // goals instead of pausing them.
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (!mob.m_21573_().m_26572_()) {
            return false;
        }
        gatePos = findGateAhead();
        return gatePos != null;
    }

    @Override
    public void m_8056_() {
        setGate(true);
        // 60 is a count of m_8037_ calls, one decrement each; at zero m_8045_ turns false and
        // m_8041_ shuts the gate.
        closeTimer = 60;
    }

    @Override
    public boolean m_8045_() {
        return closeTimer > 0;
    }

    @Override
    public void m_8037_() {
        closeTimer--;
    }

    @Override
    public void m_8041_() {
        setGate(false);
        gatePos = null;
    }

    @Nullable
    private BlockPos findGateAhead() {
        BlockPos feetPos = mob.m_20183_();
        // Only two blocks are checked: the one at the mob's feet, then the next one toward
        // m_6350_. The first that passes wins.
        for (BlockPos candidate : new BlockPos[]{feetPos, feetPos.m_121945_(mob.m_6350_())}) {
            BlockState state = mob.m_9236_().m_8055_(candidate);
            if (state.m_60734_() instanceof FenceGateBlock
                    && !state.m_61143_(FenceGateBlock.f_53341_)
                    && candidate.m_203198_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_()) < 4.0) {
                return candidate;
            }
        }
        return null;
    }

    private void setGate(boolean open) {
        if (gatePos == null) {
            return;
        }
        BlockState state = mob.m_9236_().m_8055_(gatePos);
        if (state.m_60734_() instanceof FenceGateBlock && state.m_61143_(FenceGateBlock.f_53341_) != open) {
            mob.m_9236_().m_46597_(gatePos, state.m_61124_(FenceGateBlock.f_53341_, open));
            mob.m_9236_().m_5594_(null, gatePos,
                    open ? SoundEvents.f_11873_ : SoundEvents.f_11872_,
                    SoundSource.BLOCKS, 1.0f, 0.9f + mob.m_217043_().m_188501_() * 0.2f);
        }
    }
}
