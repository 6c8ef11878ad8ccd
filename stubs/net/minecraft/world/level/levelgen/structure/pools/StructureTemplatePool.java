// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** A named pool of jigsaw pieces (the stand-in keeps only its name). */
public class StructureTemplatePool {
    /**
     * A new pool per name; Minecraft resolves registry entries.
     */
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ = Codec.of( // CODEC: a pool by its name
            d -> hostHolder(new StructureTemplatePool(new ResourceLocation((String) d))), h -> h.get().hostName.toString());

    public final ResourceLocation hostName;

    public StructureTemplatePool(ResourceLocation name) {
        this.hostName = name;
    }

    public static Holder<StructureTemplatePool> hostHolder(StructureTemplatePool pool) {
        return () -> pool;
    }
}
