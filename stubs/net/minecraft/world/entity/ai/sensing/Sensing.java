// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.sensing;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Line of sight from eyes to eyes: blocked by a block with a sturdy top face on the way. Answers are kept for one tick. */
public class Sensing {
    private final Mob mob;
    private final Map<Entity, Boolean> seen = new IdentityHashMap<>();

    public Sensing(Mob mob) { this.mob = mob; }

    public boolean m_148306_(Entity e) { return seen.computeIfAbsent(e, this::trace); } // hasLineOfSight

    public void hostTick() { seen.clear(); }

    private boolean trace(Entity e) {
        Level level = mob.m_9236_();
        if (e.m_9236_() != level) return false;
        double x = mob.m_20185_(), y = mob.m_20188_(), z = mob.m_20189_();
        double dx = e.m_20185_() - x, dy = e.m_20188_() - y, dz = e.m_20189_() - z;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 2);
        BlockPos last = null;
        for (int i = 1; i < steps; i++) {
            double f = (double) i / steps;
            BlockPos p = BlockPos.m_274561_(x + dx * f, y + dy * f, z + dz * f);
            if (p.equals(last)) continue;
            last = p;
            if (level.m_8055_(p).m_60783_(level, p, Direction.UP)) return false;
        }
        return true;
    }
}
