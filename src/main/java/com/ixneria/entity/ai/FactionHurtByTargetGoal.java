package com.ixneria.entity.ai;

import com.ixneria.entity.FactionEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

/**
 * The stock hurt-by goal ignores faction. This version never retaliates against a member of the
 * same faction.
 */
public class FactionHurtByTargetGoal extends HurtByTargetGoal {

    private final FactionEntity faction;

    public FactionHurtByTargetGoal(FactionEntity mob) {
        super(mob);
        this.faction = mob;
        m_26044_();
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        // An attacker of the same faction is refused outright, so a stray hit from an ally never
        // turns into a fight. A null attacker falls through to the stock check.
        if (attacker != null && faction.isSameFaction(attacker)) {
            return false;
        }
        return super.m_8036_();
    }
}
