// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.resources;

/** A namespaced id, "namespace:path" (namespace "minecraft" when left out). */
public final class ResourceLocation {
    public final String namespace, path;

    public ResourceLocation(String id) {
        // A leading colon gives an empty namespace and throws here, while the game reads it as
        // minecraft.
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }
}
