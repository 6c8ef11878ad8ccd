// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** Walks to the mob's target and strikes it (ATTACK_DAMAGE) at most once a second (also across restarts) within reach. */
public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final boolean followUnseen;
    private int repath, cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.followUnseen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Needs only a living target, unlike Minecraft, which also rechecks at most once a second and
     * needs a path or reach.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && !(t instanceof Player p && (p.m_7500_() || p.m_5833_()))
                && (followUnseen || !mob.m_21573_().m_26571_());
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speed);
        mob.m_21561_(true);
        repath = 0;
    }

    @Override
    public void m_8041_() {
        if (mob.m_5448_() instanceof Player p && (p.m_7500_() || p.m_5833_())) mob.m_6710_(null);
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30.0f, 30.0f);
        if (--repath <= 0 && (followUnseen || mob.m_21574_().m_148306_(t))) {
            repath = 4 + mob.m_217043_().m_188503_(7);
            mob.m_21573_().m_5624_(t, speed);
        }
        cooldown = Math.max(cooldown - 1, 0);
        if (cooldown == 0 && mob.m_20280_(t) <= m_6639_(t)) {
            cooldown = 20;
            // Hurts the target directly, unlike Minecraft, which swings and calls doHurtTarget.
            AttributeInstance damage = mob.m_21051_(Attributes.f_22281_);
            t.m_6469_(mob.hostDamageSources().hostMobAttack(mob), damage == null ? 1.0f : (float) damage.hostValue());
        }
    }

    /** Squared reach: both about 0.6 wide, so about 1.4 blocks. */
    protected double m_6639_(LivingEntity target) { return 2.0; } // getAttackReachSqr
}
