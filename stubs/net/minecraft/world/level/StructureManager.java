// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structure starts placed in a world, found by the chunk they start in. */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void hostAdd(StructureStart start) {
        starts.add(start);
    }

    public List<StructureStart> hostStarts() {
        return starts;
    }

    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> filter) { // startsForStructure
        List<StructureStart> out = new ArrayList<>();
        for (StructureStart s : starts) {
            if (s.hostChunk.equals(chunk) && filter.test(s.hostStructure)) out.add(s);
        }
        return out;
    }
}
