// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions f_123750_ = new ParticleOptions(new ResourceLocation("heal")); // the sparkle a medic's healing shows
}
