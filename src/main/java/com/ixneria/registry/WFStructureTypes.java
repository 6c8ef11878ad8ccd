/*
 * Registers a single structure type, ixneria:land_jigsaw, whose StructureType hands out
 * LandJigsawStructure.CODEC.
 */
package com.ixneria.registry;

import com.ixneria.worldgen.LandJigsawStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class WFStructureTypes {

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "ixneria");

    /**
     * Two nested lambdas: the outer one is the deferred supplier, and the inner one is the
     * StructureType itself, whose only job is to return the codec.
     */
    public static final RegistryObject<StructureType<LandJigsawStructure>> LAND_JIGSAW =
            STRUCTURE_TYPES.register("land_jigsaw", () -> () -> LandJigsawStructure.CODEC);

    private WFStructureTypes() {}
}
