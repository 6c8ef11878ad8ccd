// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.phys.shapes;

/** Host: the two shapes LEVEL's block states answer with. */
public final class Shapes {
    private Shapes() {}

    private static final VoxelShape BLOCK = new VoxelShape(false), EMPTY = new VoxelShape(true);

    public static VoxelShape hostBlock() { return BLOCK; } // host: a full block
    public static VoxelShape hostEmpty() { return EMPTY; } // host: no shape
}
