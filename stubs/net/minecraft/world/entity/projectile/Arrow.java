// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/**
 * An arrow. Each server tick it flies its velocity (gravity 0.05, drag 0.99) in short steps; the
 * first living entity (not its owner) or motion-blocking block on the way is a hit, posted as a
 * ProjectileImpactEvent. A cancelled hit lets it fly on; an entity hit deals 2 x speed damage
 * credited to the owner, and either hit ends the arrow. It goes after 1200 ticks in any case.
 */
public class Arrow extends Projectile {
    public static final double BASE_DAMAGE = 2.0;

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    public Arrow(Level level, LivingEntity shooter) {
        this(EntityType.HOST_ARROW, level);
        hostSetPos(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    @Override
    public void hostEntityTick() {
        super.hostEntityTick();
        if (m_9236_().f_46443_ || m_213877_()) return;
        Vec3 v = m_20184_();
        double speed = Math.sqrt(v.m_82556_());
        if (f_19797_ > 1200 || m_20186_() < m_9236_().m_141937_() - 64) { m_146870_(); return; }
        Vec3 from = m_20182_();
        int steps = Math.max(1, (int) Math.ceil(speed / 0.25));
        AABB sweep = new AABB(from.f_82479_, from.f_82480_, from.f_82481_, from.f_82479_ + v.f_82479_,
                from.f_82480_ + v.f_82480_, from.f_82481_ + v.f_82481_);
        AABB around = new AABB(Math.min(sweep.minX, sweep.maxX), Math.min(sweep.minY, sweep.maxY), Math.min(sweep.minZ, sweep.maxZ),
                Math.max(sweep.minX, sweep.maxX), Math.max(sweep.minY, sweep.maxY), Math.max(sweep.minZ, sweep.maxZ)).m_82400_(1.0);
        List<LivingEntity> near = m_9236_().m_6443_(LivingEntity.class, around,
                e -> e.m_6084_() && e != m_19749_() && !(e instanceof Player p && p.m_5833_()));
        near.sort(Comparator.comparingDouble(e -> e.m_20275_(from.f_82479_, from.f_82480_, from.f_82481_)));
        for (int i = 1; i <= steps; i++) {
            double f = (double) i / steps;
            double x = from.f_82479_ + v.f_82479_ * f, y = from.f_82480_ + v.f_82480_ * f, z = from.f_82481_ + v.f_82481_ * f;
            for (LivingEntity e : near) {
                AABB b = e.m_20191_().m_82400_(0.3);
                if (x >= b.minX && x <= b.maxX && y >= b.minY && y <= b.maxY && z >= b.minZ && z <= b.maxZ
                        && impact(new EntityHitResult(e))) {
                    e.m_6469_(DamageSource.hostArrow(this, m_19749_()), (float) Math.ceil(speed * BASE_DAMAGE));
                    m_146870_();
                    return;
                }
            }
            BlockPos bp = BlockPos.m_274561_(x, y, z);
            if (m_9236_().m_8055_(bp).hostBlocksMotion() && impact(new BlockHitResult(new Vec3(x, y, z), Direction.UP, bp))) {
                m_146870_();
                return;
            }
        }
        hostSetPos(from.f_82479_ + v.f_82479_, from.f_82480_ + v.f_82480_, from.f_82481_ + v.f_82481_);
        m_20256_(new Vec3(v.f_82479_ * 0.99, v.f_82480_ * 0.99 - 0.05, v.f_82481_ * 0.99));
    }

    /** Posts the hit; true when it goes through (not cancelled). */
    private boolean impact(HitResult hit) { return !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)); }
}
