// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A hit on a block face. */
public class BlockHitResult extends HitResult {
    public final BlockPos pos;
    public final Direction face;

    public BlockHitResult(Vec3 location, Direction face, BlockPos pos) {
        super(location);
        this.face = face;
        this.pos = pos;
    }
}
