// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Keys of the registries the mod names. */
public final class Registries {
    private Registries() {}

    private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.hostRegistryKey(new ResourceLocation(name)); }

    public static final ResourceKey<Registry<Level>> f_256858_ = key("dimension"); // dimensions (keys of levels)
    public static final ResourceKey<Registry<Structure>> f_256944_ = key("worldgen/structure"); // structures
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = key("worldgen/structure_type"); // structure types
}
