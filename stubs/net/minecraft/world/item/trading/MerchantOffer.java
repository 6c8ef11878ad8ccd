// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade: pay the cost, get the result, at most maxUses times. */
public class MerchantOffer {
    public final ItemStack cost;
    public final ItemStack result;
    public final int maxUses;
    public int uses;

    public MerchantOffer(ItemStack cost, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.cost = cost;
        this.result = result;
        this.maxUses = maxUses;
    }

    public void m_45374_() { uses++; } // increaseUses

    public boolean isOutOfStock() { return uses >= maxUses; }
}
