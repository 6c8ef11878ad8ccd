// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network.syncher;

/** The kind of value a synched data entry holds. */
public record EntityDataSerializer<T>(String name) {
}
