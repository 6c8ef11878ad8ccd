// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.saveddata;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;

/** One SavedData per key; loads from the tags it was started with, saves dirty data back to tags. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> tags;

    public DimensionDataStorage(Map<String, CompoundTag> savedTags) {
        this.tags = savedTags;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String key) { // computeIfAbsent
        SavedData data = cache.get(key);
        if (data == null) {
            CompoundTag tag = tags.get(key);
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(key, data);
        }
        return (T) data;
    }

    /** Writes every dirty SavedData into a fresh tag kept under its key. */
    public void hostSave() {
        cache.forEach((key, data) -> {
            if (data.hostIsDirty()) {
                tags.put(key, data.m_7176_(new CompoundTag()));
                data.hostClean();
            }
        });
    }

    public Map<String, CompoundTag> hostTags() {
        return tags;
    }
}
