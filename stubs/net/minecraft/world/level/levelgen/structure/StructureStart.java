// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

/** A placed structure: which one, the chunk it starts in (its box centre's) and its box. */
public class StructureStart {
    public final Structure hostStructure;
    public final ChunkPos hostChunk;
    private final BoundingBox box;

    public StructureStart(Structure structure, BoundingBox box) {
        this.hostStructure = structure;
        this.box = box;
        this.hostChunk = new ChunkPos(box.m_162394_());
    }

    public BoundingBox m_73601_() { // getBoundingBox
        return box;
    }
}
