// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Jigsaw assembly, reduced to where the assembled structure would start (lifted to the first
 *  free y of the heightmap when one is given). */
public final class JigsawPlacement {
    private JigsawPlacement() {}

    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context, // addPieces
            Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsaw, int maxDepth,
            BlockPos start, boolean expansionHack, Optional<Heightmap.Types> projectToHeightmap, int maxDistanceFromCenter) {
        int y = projectToHeightmap.map(type -> context.f_226622_().m_223235_(start.m_123341_(), start.m_123343_(), type,
                context.f_226629_(), context.f_226624_()) + 1).orElse(start.m_123342_());
        return Optional.of(new Structure.GenerationStub(new BlockPos(start.m_123341_(), y, start.m_123343_())));
    }
}
