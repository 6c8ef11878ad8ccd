// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity;

/** Data a spawn group shares through finalizeSpawn. */
public interface SpawnGroupData {}
