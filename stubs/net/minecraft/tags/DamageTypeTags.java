// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    public static final TagKey<DamageType> f_276146_ = new TagKey<>(new ResourceLocation("bypasses_shield")); // damage a shield does not soak
}
