// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/** Closes in to range while the target is unseen or far, and shoots every interval when it sees it. */
public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob shooter;
    private final double speed;
    private final int interval;
    private final float range;
    private LivingEntity target;
    private int attackTime = -1, seeTime;

    public RangedAttackGoal(RangedAttackMob shooter, double speed, int interval, float range) {
        // A shooter that is not a Mob fails here with ClassCastException; the game's goal throws
        // IllegalArgumentException for non-living shooters.
        this.mob = (Mob) shooter;
        this.shooter = shooter;
        this.speed = speed;
        this.interval = interval;
        this.range = range;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() { return m_8036_() || target.m_6084_() && !mob.m_21573_().m_26571_(); }

    @Override
    public void m_8041_() {
        target = null;
        seeTime = 0;
        attackTime = -1;
    }

    @Override
    public void m_8037_() {
        double distSqr = mob.m_20280_(target);
        boolean sees = mob.m_21574_().m_148306_(target);
        seeTime = sees ? seeTime + 1 : 0;
        if (distSqr <= range * range && seeTime >= 5) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(target, speed);
        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);
        if (--attackTime == 0) {
            if (!sees) return;
            float power = (float) Math.sqrt(distSqr) / range;
            shooter.m_6504_(target, Math.max(0.1f, Math.min(1.0f, power)));
            // The game's goal draws a new delay from a min-max span; with one interval the two
            // agree.
            attackTime = interval;
        } else if (attackTime < 0) {
            attackTime = interval;
        }
    }
}
