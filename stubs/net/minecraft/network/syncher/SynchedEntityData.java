// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

/** An entity's synched values; a client mirror copies them from the server entity. */
public class SynchedEntityData {
    private static int nextId;
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: a new key for an entity class. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, owner, serializer);
    }

    /** define: adds the entry with its first value. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (!key.owner().isInstance(entity)) throw new IllegalArgumentException(key + " does not belong to " + entity.getClass().getName());
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key, value);
    }

    /** get: the entry's value. */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data item " + key.id() + " for " + entity.getClass().getName());
        return (T) values.get(key);
    }

    /** set: changes a defined entry's value. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key, value);
    }

    /** Host: takes every value of another entity's data (client mirrors). */
    public void copyFrom(SynchedEntityData other) { values.putAll(other.values); }
}
