// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

/** A fixed set of holders. */
public final class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> holders;

    private HolderSet(List<Holder<T>> holders) { this.holders = holders; }

    @SafeVarargs
    public static <T> HolderSet<T> m_205809_(Holder<T>... holders) { return new HolderSet<>(List.of(holders)); } // direct

    public Iterator<Holder<T>> iterator() { return holders.iterator(); }
}
