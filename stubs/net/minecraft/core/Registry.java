// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Values registered by id. */
public class Registry<T> {
    public final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Host: registers a value under an id (replacing any earlier one). */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        // A duplicate id replaces the earlier entry here; Minecraft throws instead.
        entries.put(id, ref);
        return ref;
    }

    /** get: the value with this id, or null. */
    public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> ref = entries.get(id);
        return ref == null ? null : ref.get();
    }

    /** getHolder: the holder registered under this key, if any. */
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key.m_135782_()));
    }
}
