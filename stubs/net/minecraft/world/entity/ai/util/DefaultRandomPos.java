// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Random walk targets on the surface near a mob; null when the surface there is too far up or down. */
public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) { // getPos: anywhere within range
        double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
        return at(mob, angle, horizontal, vertical);
    }

    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) { // getPosAway from a point
        double dx = mob.m_20185_() - awayFrom.f_82479_, dz = mob.m_20189_() - awayFrom.f_82481_;
        double angle = dx * dx + dz * dz < 1.0E-6 ? mob.m_217043_().m_188500_() * Math.PI * 2
                : Math.atan2(dz, dx) + (mob.m_217043_().m_188500_() - 0.5) * Math.PI / 2;
        return at(mob, angle, horizontal, vertical);
    }

    @Nullable
    private static Vec3 at(PathfinderMob mob, double angle, int horizontal, int vertical) {
        RandomSource random = mob.m_217043_();
        double dist = horizontal * (0.5 + 0.5 * random.m_188500_());
        double x = mob.m_20185_() + Math.cos(angle) * dist, z = mob.m_20189_() + Math.sin(angle) * dist;
        int y = mob.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(x, mob.m_20186_(), z)).m_123342_();
        return Math.abs(y - mob.m_20186_()) > vertical ? null : new Vec3(x, y, z);
    }
}
