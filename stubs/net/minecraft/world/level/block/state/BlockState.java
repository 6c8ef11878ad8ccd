// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** A block with its property values (immutable; equal when block and values match). */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block m_60734_() { // getBlock
        return block;
    }

    public boolean m_60713_(Block other) { // is
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) { // is (tag)
        return tag.hostMembers.contains(block);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("No property " + property + " on " + block);
        return property.hostType().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) { // setValue
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + block);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    /** Whether the block stops movement (solid blocks, a closed gate, a container). */
    public boolean hostBlocksMotion() {
        if (block instanceof FenceGateBlock) return !m_61143_(FenceGateBlock.f_53341_);
        return block.hostKind == Block.Kind.SOLID || block.hostKind == Block.Kind.CONTAINER
                || block.hostKind == Block.Kind.LEAVES;
    }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { // isFaceSturdy
        // Dirt path is 15/16 of a block tall: its top face is not sturdy.
        return block.hostKind == Block.Kind.SOLID && !(block instanceof FenceGateBlock)
                && !(block == Blocks.f_152481_ && face == Direction.UP);
    }

    /**
     * Minecraft gives a VoxelShape that can be partial, such as a slab's or a fence's; this stub
     * gives only a whole block or nothing, following hostBlocksMotion.
     */
    public Shape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
        return hostBlocksMotion() ? Shape.BLOCK : Shape.EMPTY;
    }

    /** A collision shape: the whole block or nothing. */
    public enum Shape {
        EMPTY, BLOCK;

        public boolean m_83281_() { // isEmpty
            return this == EMPTY;
        }
    }

    /**
     * In Minecraft a waterlogged block also reports water; here only blocks of the water kind do.
     */
    public FluidState m_60819_() { // getFluidState
        return (block.hostKind == Block.Kind.WATER ? Fluids.WATER : Fluids.EMPTY).hostState();
    }

    public boolean hostIsAir() {
        return block.hostKind == Block.Kind.AIR;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, values);
    }

    @Override
    public String toString() {
        return block.hostId + (values.isEmpty() ? "" : values.toString());
    }
}
