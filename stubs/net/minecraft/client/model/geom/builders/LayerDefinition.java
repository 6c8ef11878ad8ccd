// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;

/** A mesh plus its texture size; baking gives the model part tree. */
public class LayerDefinition {
    public final MeshDefinition hostMesh;
    public final int hostTexWidth, hostTexHeight;

    private LayerDefinition(MeshDefinition mesh, int w, int h) { hostMesh = mesh; hostTexWidth = w; hostTexHeight = h; }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) { // create
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    public ModelPart hostBake() {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        // Parts bake with no cubes or children of their own, unlike the game.
        for (String p : hostMesh.hostParts.keySet()) children.put(p, new ModelPart(Map.of()));
        return new ModelPart(children);
    }
}
