// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** A kind of particle a level can send. */
public record ParticleOptions(ResourceLocation id) {
}
