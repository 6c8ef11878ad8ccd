// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

public interface CrossbowAttackMob extends RangedAttackMob {
    void m_6136_(boolean charging); // setChargingCrossbow

    void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle); // shootCrossbowProjectile

    void m_5847_(); // onCrossbowAttackPerformed

    /** performCrossbowAttack: a bolt (an arrow) at the shooter's target, then the attack is reported. */
    default void m_32336_(LivingEntity shooter, float velocity) {
        LivingEntity target = shooter instanceof Mob mob ? mob.m_5448_() : null;
        if (target == null) return;
        Arrow bolt = new Arrow(shooter.m_9236_(), shooter);
        m_5811_(target, shooter.m_21205_(), bolt, 0.0f);
        shooter.m_9236_().m_7967_(bolt);
        m_5847_();
    }

    /** shootCrossbowProjectile: aim at the target's middle (lifted for range), turned angle degrees about the vertical. */
    default void m_32322_(LivingEntity shooter, LivingEntity target, Projectile projectile, float angle, float velocity) {
        double dx = target.m_20185_() - shooter.m_20185_();
        double dz = target.m_20189_() - shooter.m_20189_();
        double dy = target.m_20227_(0.3333) - projectile.m_20186_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        double a = Math.toRadians(angle);
        double rx = dx * Math.cos(a) - dz * Math.sin(a), rz = dx * Math.sin(a) + dz * Math.cos(a);
        projectile.m_6686_(rx, dy + horizontal * 0.2, rz, velocity, 1.0f);
    }
}
