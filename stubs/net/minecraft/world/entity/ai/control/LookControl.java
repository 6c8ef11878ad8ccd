// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head (yaw) and pitch toward the point it was last told to look at, for two ticks. */
public class LookControl {
    protected final Mob mob;
    private double x, y, z;
    private int looking;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { // setLookAt an entity's eyes
        hostLookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    public void hostLookAt(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        looking = 2;
    }

    public void hostTick() {
        if (looking <= 0) return;
        looking--;
        double dx = x - mob.m_20185_(), dy = y - mob.m_20188_(), dz = z - mob.m_20189_();
        if (dx * dx + dz * dz > 1.0E-6) mob.f_20885_ = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
