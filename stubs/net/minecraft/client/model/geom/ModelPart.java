// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

/** A baked model part with its named children. */
public class ModelPart {
    public final Map<String, ModelPart> hostChildren;

    public ModelPart(Map<String, ModelPart> children) { hostChildren = children; }

    public ModelPart hostChild(String name) {
        ModelPart p = hostChildren.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }
}
