// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** A named set of registry values; the owners of the values fill hostMembers. */
public final class TagKey<T> {
    public final ResourceLocation location;
    public final Set<Object> hostMembers = new HashSet<>();

    public TagKey(ResourceLocation location) { this.location = location; }

    @Override public String toString() { return "#" + location; }
}
