// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.core;

/** The six block faces, each with its unit step. */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public final int stepX, stepY, stepZ;

    Direction(int x, int y, int z) { stepX = x; stepY = y; stepZ = z; }

    /** Host: the horizontal direction an entity with this yaw faces (yaw 0 looks toward +z, 90 toward -x). */
    public static Direction hostFromYaw(double yaw) {
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }
}
