// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

/** The fluids of the flat world; water belongs to the water fluid tag. */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid("minecraft:empty");
    public static final Fluid WATER = new Fluid("minecraft:water");

    static {
        FluidTags.f_13131_.hostMembers.add(WATER);
    }

    private Fluids() {}
}
