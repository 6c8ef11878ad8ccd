// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Answers generation queries from the flat world's terrain, places structures from the structure sets
 *  as players come near, and searches placed and potential structure starts. */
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

    /** A structure set's random spread: each region of spacing x spacing chunks has one potential chunk. */
    private record Placement(Structure structure, int spacing, int separation, int salt) {}

    private record Potential(Placement placement, ChunkPos chunk) {}

    private final List<Placement> placements = new ArrayList<>();
    private final Set<Potential> decided = new HashSet<>();

    public void hostAddPlacement(Structure structure, int spacing, int separation, int salt) {
        placements.add(new Placement(structure, spacing, separation, salt));
    }

    /** The potential chunks within radius chunks of centre, drawn per region from the world seed and salt. */
    private List<Potential> potentials(ChunkPos centre, int radius) {
        List<Potential> out = new ArrayList<>();
        for (Placement p : placements) {
            for (int rx = Math.floorDiv(centre.f_45578_ - radius, p.spacing); rx <= Math.floorDiv(centre.f_45578_ + radius, p.spacing); rx++) {
                for (int rz = Math.floorDiv(centre.f_45579_ - radius, p.spacing); rz <= Math.floorDiv(centre.f_45579_ + radius, p.spacing); rz++) {
                    Random random = new Random(Objects.hash(level.hostSeed(), rx, rz, p.salt));
                    ChunkPos c = new ChunkPos(rx * p.spacing + random.nextInt(p.spacing - p.separation),
                            rz * p.spacing + random.nextInt(p.spacing - p.separation));
                    if (Math.max(Math.abs(c.f_45578_ - centre.f_45578_), Math.abs(c.f_45579_ - centre.f_45579_)) <= radius) {
                        out.add(new Potential(p, c));
                    }
                }
            }
        }
        return out;
    }

    private Optional<Structure.GenerationStub> stub(ServerLevel level, Potential potential) {
        return potential.placement.structure.m_214086_(new Structure.GenerationContext(this, new RandomState(0), potential.chunk, level));
    }

    /** Worldgen: each potential chunk within 8 chunks of a player is decided once; a generation stub places a
     *  start there, a plain box centred on the stub (the templates are level content and don't ship). */
    public void hostGenerate(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            for (Potential potential : potentials(new ChunkPos(player.m_20183_()), 8)) {
                if (!decided.add(potential)) continue;
                stub(level, potential).ifPresent(stub -> {
                    BlockPos at = stub.position();
                    level.m_215010_().hostAdd(new StructureStart(potential.placement.structure, new BoundingBox(at.m_123341_() - 7,
                            at.m_123342_() - 4, at.m_123343_() - 7, at.m_123341_() + 7, at.m_123342_() + 4, at.m_123343_() + 7)));
                });
            }
        }
    }

    /** The nearest placed start, or potential chunk not yet decided whose structure gives a stub, of one of the
     *  structures within radius chunks of origin. */
    @Nullable
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, // findNearestMapStructure
                                                       BlockPos origin, int radius, boolean skipKnownStructures) {
        ChunkPos from = new ChunkPos(origin);
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDist = Double.MAX_VALUE;
        for (Holder<Structure> holder : structures) {
            List<BlockPos> found = new ArrayList<>();
            for (StructureStart start : level.m_215010_().hostStarts()) {
                ChunkPos c = start.hostChunk;
                if (start.hostStructure == holder.get()
                        && Math.max(Math.abs(c.f_45578_ - from.f_45578_), Math.abs(c.f_45579_ - from.f_45579_)) <= radius) {
                    found.add(start.m_73601_().m_162394_());
                }
            }
            for (Potential potential : potentials(from, radius)) {
                if (potential.placement.structure == holder.get() && !decided.contains(potential)) {
                    stub(level, potential).ifPresent(stub -> found.add(stub.position()));
                }
            }
            for (BlockPos pos : found) {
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
