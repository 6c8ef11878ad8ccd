// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** About once per interval, targets the nearest attackable entity of a class within follow range that passes the predicate. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type;
    private final int interval;
    @Nullable
    private final Predicate<LivingEntity> predicate;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int randomInterval, boolean mustSee, boolean mustReach,
                                       @Nullable Predicate<LivingEntity> predicate) {
        // Ignores mustReach, unlike Minecraft, which then needs a path to the target.
        super(mob, mustSee);
        this.type = type;
        this.interval = randomInterval;
        this.predicate = predicate;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (interval > 0 && f_26135_.m_217043_().m_188503_(interval) != 0) return false;
        double range = hostFollowRange();
        // Searches the full range up and down, unlike Minecraft's 4 blocks vertically.
        found = f_26135_.m_9236_().m_6443_(type, f_26135_.m_20191_().m_82400_(range),
                        e -> hostCanAttack(e) && f_26135_.m_20280_(e) <= range * range
                                && (predicate == null || predicate.test(e))
                                && (!hostMustSee() || f_26135_.m_21574_().m_148306_(e)))
                .stream().min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(found);
        super.m_8056_();
    }
}
