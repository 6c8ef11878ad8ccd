// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound, by id. */
public record SoundEvent(ResourceLocation location) {
}
