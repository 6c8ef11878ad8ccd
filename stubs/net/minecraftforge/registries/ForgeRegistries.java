// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Simple<>();
    public static final IForgeRegistry<Item> ITEMS = new Simple<>();

    private static final Map<Object, IForgeRegistry<?>> BY_KEY = new HashMap<>();

    private ForgeRegistries() {}

    /** The registry behind a vanilla registry key (e.g. Registries.f_256938_ structure types), made on first use. */
    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> hostRegistry(ResourceKey<?> registryKey) {
        return (IForgeRegistry<V>) BY_KEY.computeIfAbsent(registryKey, k -> new Simple<>());
    }

    static final class Simple<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

        /**
         * Registration is accepted at any time in this stub, while Forge's real registries refuse
         * direct registration once they are frozen, outside the RegisterEvent window.
         */
        @Override
        public void register(ResourceLocation key, V value) {
            if (values.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
            values.put(key, value);
            keys.put(value, key);
        }

        @Override
        public ResourceLocation getKey(V value) { return keys.get(value); }

        @Override
        public V getValue(ResourceLocation key) { return values.get(key); }

        @Override
        public boolean containsKey(ResourceLocation key) { return values.containsKey(key); }

        @Override
        public Collection<V> getValues() { return values.values(); }
    }
}
