// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.pathfinder;

/** Kinds of ground a mob may weigh with a pathfinding malus. */
public enum BlockPathTypes {
    WATER
}
