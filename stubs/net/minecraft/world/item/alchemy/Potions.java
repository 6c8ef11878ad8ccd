// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion f_43623_ = new Potion("healing"); // the hedge quartermaster's potion

    private Potions() {}
}
