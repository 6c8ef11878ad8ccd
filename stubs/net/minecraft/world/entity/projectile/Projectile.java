// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Something shot: it keeps its owner and flies with the velocity shoot gives it. */
public abstract class Projectile extends Entity {
    @Nullable private Entity owner;
    @Nullable private UUID ownerId;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(@Nullable Entity owner) { // setOwner
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    @Nullable public Entity m_19749_() { // getOwner
        if (owner == null && ownerId != null)
            for (Entity e : m_9236_().hostEntities()) if (e.m_20148_().equals(ownerId)) owner = e;
        return owner;
    }

    /** shoot: fly along (x, y, z) at this speed, spread a little by inaccuracy, facing the way it flies. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        double spread = 0.015 * inaccuracy;
        dir = dir.m_82520_((f_19796_.m_188500_() - 0.5) * spread, (f_19796_.m_188500_() - 0.5) * spread,
                (f_19796_.m_188500_() - 0.5) * spread);
        m_20256_(new Vec3(dir.f_82479_ * velocity, dir.f_82480_ * velocity, dir.f_82481_ * velocity));
        m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        m_146926_((float) -Math.toDegrees(Math.atan2(dir.f_82480_, Math.hypot(dir.f_82479_, dir.f_82481_))));
    }

    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) { if (ownerId != null) tag.m_128362_("Owner", ownerId); }

    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner"); }
}
