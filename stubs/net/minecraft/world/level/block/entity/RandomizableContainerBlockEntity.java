// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A container block's 27 item slots (chest, barrel). */
public class RandomizableContainerBlockEntity extends BlockEntity {
    public final List<ItemStack> hostItems = new ArrayList<>();

    public RandomizableContainerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        for (int i = 0; i < 27; i++) hostItems.add(ItemStack.f_41583_);
    }
}
