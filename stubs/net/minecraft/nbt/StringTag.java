// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); } // valueOf

    public int hostType() { return 8; }

    public Tag hostCopy() { return this; } // copy

    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }

    @Override public int hashCode() { return value.hashCode(); }

    /**
     * Always double-quoted here, while the game single-quotes text that contains a double quote.
     */
    @Override public String toString() { return CompoundTag.quote(value); }
}
