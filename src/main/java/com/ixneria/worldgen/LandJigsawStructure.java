/*
 * Defines a jigsaw structure that is only placed on dry ground: the generation point comes from
 * the chunk, isDryLand samples five surface points around it for fluid, and if all are dry the
 * start pool is expanded by JigsawPlacement. The configuration is decoded by CODEC into final
 * fields that feed straight into the placement call, and m_213658_ ties the structure to the
 * LAND_JIGSAW type from WFStructureTypes.
 */
package com.ixneria.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ixneria.registry.WFStructureTypes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class LandJigsawStructure extends Structure {
    /**
     * The first group member is the shared structure settings, passed to the constructor as
     * settings; size is limited to 0–7, start_y defaults to -1, and max_distance_from_center
     * defaults to 80 within 1–128, so a definition may omit the last two.
     */
    public static final Codec<LandJigsawStructure> CODEC = RecordCodecBuilder.<LandJigsawStructure>mapCodec(instance ->
            instance.group(
                    m_226567_(instance),
                    StructureTemplatePool.f_210555_.fieldOf("start_pool").forGetter(s -> s.startPool),
                    Codec.intRange(0, 7).fieldOf("size").forGetter(s -> s.size),
                    Codec.INT.optionalFieldOf("start_y", -1).forGetter(s -> s.startY),
                    Codec.intRange(1, 128).optionalFieldOf("max_distance_from_center", 80).forGetter(s -> s.maxDistanceFromCenter)
            ).apply(instance, LandJigsawStructure::new)).codec();

    private final Holder<StructureTemplatePool> startPool;
    private final int size;
    private final int startY;
    private final int maxDistanceFromCenter;

    public LandJigsawStructure(StructureSettings settings, Holder<StructureTemplatePool> startPool,
                               int size, int startY, int maxDistanceFromCenter) {
        super(settings);
        this.startPool = startPool;
        this.size = size;
        this.startY = startY;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        // Only x and z of this position are used; its y of 0 is replaced by startY below.
        BlockPos center = context.f_226628_().m_151394_(0);
        if (!isDryLand(context, center)) return Optional.empty();
        BlockPos start = new BlockPos(center.m_123341_(), startY, center.m_123343_());
        // An empty result skips this chunk. The placement gets the pool, size as depth, the start
        // at startY, the WORLD_SURFACE_WG heightmap option and maxDistanceFromCenter as its limit.
        return JigsawPlacement.m_227238_(context, startPool, Optional.empty(), size, start, false,
                Optional.of(Heightmap.Types.WORLD_SURFACE_WG), maxDistanceFromCenter);
    }

    /**
     * True when none of the sampled points (the center and four points 12 blocks
     * out diagonally) has fluid at the surface.
     */
    private static boolean isDryLand(GenerationContext context, BlockPos center) {
        // Samples form an X 24 blocks across: for a center at x 100, z 200 they are (100,200),
        // (112,212), (88,212), (112,188) and (88,188). The first wet sample ends the check with
        // false.
        int[][] offsets = {{0, 0}, {12, 12}, {-12, 12}, {12, -12}, {-12, -12}};
        for (int[] offset : offsets) {
            int x = center.m_123341_() + offset[0];
            int z = center.m_123343_() + offset[1];
            int y = context.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG,
                    context.f_226629_(), context.f_226624_());
            NoiseColumn column = context.f_226622_().m_214184_(x, z, context.f_226629_(), context.f_226624_());
            // The block at the heightmap's height in the generator's noise column is checked for a
            // fluid state; any fluid there rejects the site.
            if (!column.m_183556_(y).m_60819_().m_76178_()) return false;
        }
        return true;
    }

    @Override
    public StructureType<?> m_213658_() {
        return WFStructureTypes.LAND_JIGSAW.get();
    }
}
