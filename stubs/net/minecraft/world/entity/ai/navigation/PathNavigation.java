// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * No path search: the mob walks in a straight line to its destination (a point, or an entity it
 * follows to within a block), MOVEMENT_SPEED x speed blocks a tick, standing on the surface.
 */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 dest;
    private Entity follow;
    private double speed;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo a point
        this.dest = new Vec3(x, y, z);
        this.follow = null;
        this.speed = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) { // moveTo an entity
        this.dest = entity.m_20182_();
        this.follow = entity;
        this.speed = speed;
        return true;
    }

    public boolean m_26571_() { return dest == null; } // isDone

    public boolean m_26572_() { return dest != null; } // isInProgress

    public void m_26573_() { // stop
        dest = null;
        follow = null;
    }

    public void hostSetSpeed(double speed) { this.speed = speed; }

    public void hostTick() {
        if (dest == null || mob.m_20159_()) return;
        if (follow != null) {
            if (!follow.m_6084_()) {
                m_26573_();
                return;
            }
            dest = follow.m_20182_();
        }
        double dx = dest.f_82479_ - mob.m_20185_(), dz = dest.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz), keep = follow != null ? 1.0 : 0.0;
        AttributeInstance attr = mob.m_21051_(Attributes.f_22279_);
        double step = (attr == null ? 0.25 : attr.hostValue()) * speed;
        if (dist - keep <= step) {
            step = Math.max(0.0, dist - keep);
            dest = null;
            follow = null;
        }
        if (step <= 0.0) return;
        double x = mob.m_20185_() + dx / dist * step, z = mob.m_20189_() + dz / dist * step;
        mob.hostSetPos(x, ground(BlockPos.m_274561_(x, mob.m_20186_(), z)).m_123342_(), z);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
    }

    /** Where a mob walking at this height stands: up one block onto a step, down onto the floor (or
     *  water) below; a higher wall is climbed onto the column's surface. Roofs stay overhead. */
    private BlockPos ground(BlockPos at) {
        if (level.m_8055_(at).hostBlocksMotion()) at = at.m_7494_();
        if (level.m_8055_(at).hostBlocksMotion()) return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, at);
        while (at.m_123342_() > Level.HOST_MIN_Y && !level.m_8055_(at.m_7495_()).hostBlocksMotion()
                && level.m_6425_(at.m_7495_()).m_76178_()) at = at.m_7495_();
        return at;
    }
}
