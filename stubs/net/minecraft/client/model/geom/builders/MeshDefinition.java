// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

/** The named parts of a model mesh. */
public class MeshDefinition {
    public final Map<String, CubeDeformation> hostParts = new LinkedHashMap<>();

    public void hostAdd(String name, CubeDeformation deformation) { hostParts.put(name, deformation); }
}
