package com.ixneria.war;

import com.ixneria.IxneRia;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** Places the factions' prebuilt structures (fortress, graveyard, tavern) from bundled
 *  templates. */
public final class WFStructures {

    public static final ResourceLocation HEDGE_FORT = new ResourceLocation("ixneria", "hedgeknight_fort");
    public static final ResourceLocation GRAVEYARD = new ResourceLocation("ixneria", "graveyard");
    public static final ResourceLocation HEDGE_TAVERN = new ResourceLocation("ixneria", "hedge_tavern");

    /** Place a template so its horizontal centre sits on {@code groundCenter} and its floor at
     *  {@code groundCenter.y + yOffset}. Returns the structure size, or null if the template is
     *  missing from the resources. */
    public static Vec3i placeCentered(ServerLevel level, ResourceLocation name, BlockPos groundCenter, int yOffset) {
        StructureTemplateManager manager = level.m_215082_();
        Optional<StructureTemplate> found = manager.m_230407_(name);
        if (found.isEmpty()) {
            // Nothing is placed and callers receive null, so every caller has to check the result.
            IxneRia.LOGGER.warn("Structure {} is missing from resources; cannot place it.", name);
            return null;
        }
        StructureTemplate template = found.get();
        // The returned size is the template's full extent, letting callers work out the footprint
        // around groundCenter.
        Vec3i size = template.m_163801_();
        // Integer halving puts an odd extra column on the positive side: a 15-wide template starts
        // 7 blocks before the centre.
        BlockPos origin = groundCenter.m_7918_(-size.m_123341_() / 2, yOffset, -size.m_123343_() / 2);
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74392_(true);
        template.m_230328_(level, origin, origin, settings, level.m_213780_(), 2);
        return size;
    }

    private WFStructures() {
    }
}
