// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.inventory;

import java.util.function.IntFunction;

import net.minecraft.world.item.ItemStack;

/** One slot of a menu, showing item index of its container. */
public class Slot {
    public final Object f_40218_; // container
    private final int index;
    private final IntFunction<ItemStack> items;

    /** container: what the slot belongs to (e.g. a block entity or the player's Inventory); items reads its stack by index. */
    public Slot(Object container, int index, IntFunction<ItemStack> items) {
        this.f_40218_ = container;
        this.index = index;
        this.items = items;
    }

    public ItemStack m_7993_() { return items.apply(index); } // getItem
}
