// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

/** Targets whoever last hurt the mob (once per hit), unless of an ignored class; may alert mobs of its kind. */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] ignoreDamageFrom;
    private Class<?>[] ignoreAlert;
    private int stamp = -1; // no hit answered yet

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignoreDamageFrom) {
        super(mob, true);
        this.ignoreDamageFrom = ignoreDamageFrom;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    public HurtByTargetGoal m_26044_(Class<?>... ignoreAlert) { // setAlertOthers: also set the attacker on idle mobs of our kind
        this.ignoreAlert = ignoreAlert;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null || f_26135_.hostLastHurtByMobTime() == stamp) return false;
        for (Class<?> c : ignoreDamageFrom) if (c.isInstance(attacker)) return false;
        return hostCanAttack(attacker);
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = f_26135_.m_21188_();
        f_26135_.m_6710_(attacker);
        stamp = f_26135_.hostLastHurtByMobTime();
        if (ignoreAlert != null) {
            double range = hostFollowRange();
            for (Mob other : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), f_26135_.m_20191_().m_82400_(range),
                    m -> m != f_26135_ && m.m_5448_() == null && !m.m_7307_(attacker))) {
                boolean skip = false;
                for (Class<?> c : ignoreAlert) skip |= c.isInstance(other);
                if (!skip) other.m_6710_(attacker);
            }
        }
        super.m_8056_();
    }
}
