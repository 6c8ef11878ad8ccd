// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Holds a registered value. */
public interface Holder<T> {
    T get(); // the held value

    /** A holder of a registry entry, with its key. */
    final class Reference<T> implements Holder<T> {
        public final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        public T get() { return value; }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
