// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world;

/** Local difficulty handed to finalizeSpawn; the mod only passes it on. */
public class DifficultyInstance {
    public final float hostEffective;

    public DifficultyInstance(float effective) { this.hostEffective = effective; }
}
