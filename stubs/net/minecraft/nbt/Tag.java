// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.nbt;

/** A value in saved data: compound, list or string (numbers live inside compounds). */
public interface Tag {
    /** Host: 8 string, 9 list, 10 compound (as getList's type argument). */
    int hostType();

    Tag hostCopy(); // copy (deep)
}
