// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_; // instabuild: creative mode (free hiring, no damage, exempt from greed)
}
