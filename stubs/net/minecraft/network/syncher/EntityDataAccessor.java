// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network.syncher;

/** The key of one synched data entry. */
public record EntityDataAccessor<T>(int id, Class<?> owner, EntityDataSerializer<T> serializer) {
}
