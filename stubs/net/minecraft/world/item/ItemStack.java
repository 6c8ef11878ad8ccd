// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/** A count of one item with an optional tag; count 0 (or no item) is empty. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; } // isEmpty

    public Item m_41720_() { return m_41619_() ? null : item; } // getItem

    public boolean m_150930_(Item other) { return !m_41619_() && item == other; } // is

    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount

    public void hostSetCount(int count) { if (this != f_41583_) this.count = count; } // setCount

    public void hostGrow(int n) { hostSetCount(count + n); } // grow

    public void m_41774_(int n) { hostSetCount(count - n); } // shrink

    public ItemStack hostCopy() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.hostCopy();
        return c;
    }

    public CompoundTag hostTag() { return tag; } // getTag

    public CompoundTag hostOrCreateTag() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41698_(String key) { // getOrCreateTagElement
        CompoundTag root = hostOrCreateTag();
        if (!root.m_128441_(key)) root.m_128365_(key, new CompoundTag());
        return root.m_128469_(key);
    }

    @Override
    public String toString() {
        return m_41619_() ? "0 air" : count + " " + item + (tag == null ? "" : " " + tag);
    }
}
