// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    public final BlockPos hostPos;
    public final BlockState hostState;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.hostPos = pos;
        this.hostState = state;
    }
}
