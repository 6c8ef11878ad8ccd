// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

/** A registered kind of structure, known by the codec that reads its definitions. */
public interface StructureType<S extends Structure> {
    Codec<S> hostCodec(); // codec
}
