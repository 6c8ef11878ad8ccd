// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item.alchemy;

/**
 * There are no effects here; the real potion holds its effect instances.
 */
public class Potion {
    public final String name;

    public Potion(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
