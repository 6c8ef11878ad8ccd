// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen;

/** The world's generation seed, handed to generator queries. */
public record RandomState(long hostSeed) {
}
