// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.damagesource;

/** A kind of damage, named by its id. */
public record DamageType(String hostId) {}
