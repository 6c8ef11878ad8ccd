// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.world.item.ItemStack;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** An open container screen's slots: the container's, then the player's inventory. */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots

    public Slot addSlot(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    /** A menu over size stacks of container (read through items), followed by the player's inventory slots. */
    public static AbstractContainerMenu hostOf(Object container, int size, IntFunction<ItemStack> items, Player player) {
        AbstractContainerMenu menu = new AbstractContainerMenu() {};
        for (int i = 0; i < size; i++) menu.addSlot(new Slot(container, i, items));
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) menu.addSlot(new Slot(inv, i, inv::m_8020_));
        return menu;
    }
}
