// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A player's items: slots 0-35 main (0-8 hotbar), 36-39 armour, 40 offhand. */
public class Inventory {
    public static final int OFFHAND = 40;
    private final List<ItemStack> slots = new ArrayList<>(Collections.nCopies(41, ItemStack.f_41583_));
    public int hostSelected; // hotbar slot in the main hand

    public int m_6643_() { return slots.size(); } // getContainerSize

    public ItemStack m_8020_(int index) { return slots.get(index); } // getItem

    public void hostSet(int index, ItemStack stack) { slots.set(index, stack); }

    public int m_18947_(Item item) { // countItem
        int n = 0;
        for (ItemStack s : slots) if (s.m_150930_(item)) n += s.m_41613_();
        return n;
    }

    /** Puts the stack in the selected slot if empty, else the first empty main slot; false when full. */
    public boolean hostAdd(ItemStack stack) {
        for (int i = -1; i < 36; i++) {
            int slot = i < 0 ? hostSelected : i;
            if (slots.get(slot).m_41619_()) { slots.set(slot, stack); return true; }
        }
        return false;
    }

    @Override public String toString() {
        List<String> held = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) if (!slots.get(i).m_41619_()) held.add(i + "=" + slots.get(i));
        return held.toString();
    }
}
