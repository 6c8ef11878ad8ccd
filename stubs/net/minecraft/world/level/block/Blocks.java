// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block.Kind;

/** The blocks the mod names (ids chosen from how the mod uses them) plus the host's own
 *  (flat-world layers, water, leaves, plants, a chest, a gate) for the world and templates. */
public final class Blocks {
    /**
     * Unlike the real blocks, none of these is put in a registry; only hostId names them.
     */
    public static final Block f_50016_ = new Block("minecraft:air", Kind.AIR); // AIR
    public static final Block f_50440_ = new Block("minecraft:grass_block", Kind.SOLID); // GRASS_BLOCK (camp ground, erased paths)
    public static final Block f_50493_ = new Block("minecraft:dirt", Kind.SOLID); // DIRT (paths revert to it)
    public static final Block f_152481_ = new Block("minecraft:dirt_path", Kind.SOLID); // DIRT_PATH (camp paving)
    public static final Block f_50599_ = new Block("minecraft:coarse_dirt", Kind.SOLID); // pavable ground
    public static final Block f_50546_ = new Block("minecraft:podzol", Kind.SOLID); // pavable ground, graveyard grave soil
    public static final Block f_50195_ = new Block("minecraft:mycelium", Kind.SOLID); // pavable ground
    public static final Block f_50108_ = new Block("minecraft:red_wool", Kind.SOLID); // RED_WOOL (Red camp post)
    public static final Block f_50105_ = new Block("minecraft:blue_wool", Kind.SOLID); // BLUE_WOOL (Blue camp post)
    public static final Block f_50683_ = new CampfireBlock("minecraft:campfire"); // CAMPFIRE (camp marker)
    public static final Block f_50126_ = new Block("minecraft:ice", Kind.SOLID); // refused camp floor
    public static final Block f_50354_ = new Block("minecraft:packed_ice", Kind.SOLID); // refused camp floor
    public static final Block f_50568_ = new Block("minecraft:blue_ice", Kind.SOLID); // refused camp floor
    public static final Block f_50449_ = new Block("minecraft:frosted_ice", Kind.SOLID); // FROSTED_ICE (refused camp floor)
    public static final Block f_50335_ = new Block("minecraft:bookshelf", Kind.SOLID); // fort block counted as greed when broken

    // Host blocks (no mod code names them).
    public static final Block BEDROCK = new Block("minecraft:bedrock", Kind.SOLID);
    public static final Block STONE = new Block("minecraft:stone", Kind.SOLID);
    public static final Block OAK_PLANKS = new Block("minecraft:oak_planks", Kind.SOLID);
    public static final Block WATER = new Block("minecraft:water", Kind.WATER);
    public static final Block OAK_LEAVES = new Block("minecraft:oak_leaves", Kind.LEAVES);
    public static final Block POPPY = new Block("minecraft:poppy", Kind.PLANT);
    public static final Block OAK_SAPLING = new Block("minecraft:oak_sapling", Kind.PLANT);
    public static final Block SHORT_GRASS = new Block("minecraft:grass", Kind.PLANT);
    public static final Block CHEST = new Block("minecraft:chest", Kind.CONTAINER);
    public static final Block BARREL = new Block("minecraft:barrel", Kind.CONTAINER);
    public static final Block OAK_FENCE_GATE = new FenceGateBlock("minecraft:oak_fence_gate");

    static {
        BlockTags.f_13106_.hostMembers.add(POPPY);
        BlockTags.f_13035_.hostMembers.add(OAK_SAPLING);
        BlockTags.f_13104_.hostMembers.add(SHORT_GRASS);
    }

    private Blocks() {}
}
