// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** A saved build: its size and its blocks by position relative to its corner. */
public class StructureTemplate {
    private final Vec3i size;
    private final Map<BlockPos, BlockState> blocks;

    public StructureTemplate(Vec3i size, Map<BlockPos, BlockState> blocks) {
        this.size = size;
        this.blocks = new LinkedHashMap<>(blocks);
    }

    public Vec3i m_163801_() { // getSize
        return size;
    }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos origin, BlockPos pivot, // placeInWorld
                             StructurePlaceSettings settings, RandomSource random, int flags) {
        blocks.forEach((rel, state) -> level.hostLevel().m_46597_(origin.m_7918_(rel.m_123341_(), rel.m_123342_(), rel.m_123343_()), state));
        return !blocks.isEmpty();
    }
}
