// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.phys;

/** What a projectile hit, and where. */
public abstract class HitResult {
    public final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }
}
