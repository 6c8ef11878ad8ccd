// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/** Walks away from the nearest seen entity of a class (matching both predicates) within range; faster when close. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> type;
    private final Predicate<LivingEntity> avoid, also;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    private T toAvoid;
    private Vec3 away;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> type, Predicate<LivingEntity> avoid, float maxDist,
                           double walkSpeed, double sprintSpeed, Predicate<LivingEntity> also) {
        this.mob = mob;
        this.type = type;
        this.avoid = avoid;
        this.also = also;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        toAvoid = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(maxDist),
                        e -> e != mob && e.m_6084_() && mob.m_20280_(e) <= maxDist * maxDist
                                && avoid.test(e) && also.test(e) && mob.m_21574_().m_148306_(e))
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        if (toAvoid == null) return false;
        away = DefaultRandomPos.m_148407_(mob, 16, 7, toAvoid.m_20182_());
        // Succeeds once a point farther from the threat is found; the real canUse also needs a
        // path to that point, and fails if none can be built.
        return away != null && toAvoid.m_20275_(away.f_82479_, away.f_82480_, away.f_82481_) > toAvoid.m_20280_(mob);
    }

    @Override
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() { mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, walkSpeed); }

    @Override
    public void m_8041_() { toAvoid = null; }

    @Override
    public void m_8037_() { mob.m_21573_().hostSetSpeed(mob.m_20280_(toAvoid) < 49.0 ? sprintSpeed : walkSpeed); }
}
