// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    // the three plant tags a graveyard is cleared of
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("plants_a"));
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("plants_b"));
    public static final TagKey<Block> f_13104_ = new TagKey<>(new ResourceLocation("plants_c"));
}
