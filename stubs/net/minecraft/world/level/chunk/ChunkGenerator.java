// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Answers generation queries from the flat world's terrain, and searches placed structure starts. */
public class ChunkGenerator {
    private final Level level;

    public ChunkGenerator(Level level) {
        this.level = level;
    }

    /** The y of the top block counting for the heightmap type (the mod reads that block's fluid). */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) { // getFirstOccupiedHeight
        return level.hostHeight(type, x, z) - 1;
    }

    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random) { // getBaseColumn
        BlockState[] column = new BlockState[Level.HOST_MAX_Y - Level.HOST_MIN_Y];
        for (int i = 0; i < column.length; i++) {
            column[i] = level.m_8055_(new BlockPos(x, Level.HOST_MIN_Y + i, z));
        }
        return new NoiseColumn(Level.HOST_MIN_Y, column);
    }

    /** The nearest placed start of one of the structures within radius chunks of origin. */
    @Nullable
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, // findNearestMapStructure
                                                       BlockPos origin, int radius, boolean skipKnownStructures) {
        ChunkPos from = new ChunkPos(origin);
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDist = Double.MAX_VALUE;
        for (Holder<Structure> holder : structures) {
            for (StructureStart start : level.m_215010_().hostStarts()) {
                ChunkPos c = start.hostChunk;
                if (start.hostStructure != holder.get()
                        || Math.max(Math.abs(c.f_45578_ - from.f_45578_), Math.abs(c.f_45579_ - from.f_45579_)) > radius) {
                    continue;
                }
                BlockPos pos = start.m_73601_().m_162394_();
                double d = pos.m_123331_(origin);
                if (d < bestDist) {
                    bestDist = d;
                    best = Pair.of(pos, holder);
                }
            }
        }
        return best;
    }
}
