// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** The templates the host added, by name. */
public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    public void hostAdd(ResourceLocation name, StructureTemplate template) {
        templates.put(name, template);
    }

    public Optional<StructureTemplate> m_230407_(ResourceLocation name) { // get
        return Optional.ofNullable(templates.get(name));
    }
}
