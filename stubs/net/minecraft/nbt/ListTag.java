// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.nbt;

import java.util.ArrayList;

/** A list of tags. */
public class ListTag extends ArrayList<Tag> implements Tag {
    public int hostType() { return 9; }

    public ListTag hostCopy() { // copy (deep)
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.hostCopy());
        return copy;
    }

    /** getCompound: the compound at i, or an empty one. */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getString: the string at i, or "". */
    public String m_128778_(int i) {
        return i >= 0 && i < size() && get(i) instanceof StringTag s ? s.value : "";
    }
}
