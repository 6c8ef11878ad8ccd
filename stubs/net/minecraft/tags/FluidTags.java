// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private FluidTags() {}

    public static final TagKey<Fluid> f_13131_ = new TagKey<>(new ResourceLocation("water")); // WATER
}
