// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** A goal that picks the mob's target; it keeps it while attackable, within follow range and (if it must see it) not unseen for 3 s. */
public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_; // mob
    private final boolean mustSee;
    private int unseen;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        double range = hostFollowRange();
        if (!hostCanAttack(t) || f_26135_.m_20280_(t) > range * range) return false;
        if (mustSee) {
            if (f_26135_.m_21574_().m_148306_(t)) unseen = 0;
            else if (++unseen > 60) return false;
        }
        return true;
    }

    @Override
    public void m_8056_() { unseen = 0; }

    @Override
    public void m_8041_() { f_26135_.m_6710_(null); }

    protected double hostFollowRange() {
        AttributeInstance range = f_26135_.m_21051_(Attributes.f_22277_);
        // Without a follow range attribute this gives 16; the real goal reads the attribute, which
        // throws when absent.
        return range == null ? 16.0 : range.hostValue();
    }

    /** Alive, not the mob itself nor allied to it, not a creative or spectating player. */
    protected boolean hostCanAttack(LivingEntity t) {
        return t != null && t != f_26135_ && t.m_6084_() && !f_26135_.m_7307_(t)
                && !(t instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    protected boolean hostMustSee() { return mustSee; }
}
