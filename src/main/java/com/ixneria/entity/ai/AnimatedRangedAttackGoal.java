package com.ixneria.entity.ai;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.Items;

/**
 * Simple ranged attack goal that marks the mob as using an item while it's shooting. Any bow animation that ties to
 * using item state should play automatically.
 */
public class AnimatedRangedAttackGoal extends RangedAttackGoal {

    /**
     * The cast requires every shooter passed in to also be a Mob, or construction throws
     * ClassCastException.
     */
    private final Mob mob;

    public AnimatedRangedAttackGoal(RangedAttackMob shooter, double moveSpeedAmp, int attackCooldown, float maxAttackDistance) {
        super(shooter, moveSpeedAmp, attackCooldown, maxAttackDistance);
        this.mob = (Mob) shooter;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        mob.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        mob.m_21561_(false);
        // Stop using the bow when we're done shooting.
        mob.m_5810_();
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // Keep the mob "using" the bow while it can see its target. This drives the bow draw animation.
        LivingEntity target = mob.m_5448_();
        // A null target counts as not visible, so the bow is released rather than held.
        boolean canLook = target != null && mob.m_21574_().m_148306_(target);
        boolean hasBow = mob.m_21055_(Items.f_42411_);

        if (canLook && hasBow) {
            // Only starts using when not already using, so the draw is not restarted every tick.
            if (!mob.m_6117_()) {
                mob.m_6672_(InteractionHand.MAIN_HAND);
            }
        } else if (mob.m_6117_()) {
            // If we lost LOS or don't have a bow, stop using.
            mob.m_5810_();
        }
    }
}
