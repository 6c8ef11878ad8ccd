// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {}

    /**
     * This always writes the tag; the real method removes it for the empty potion.
     */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) { // setPotion: the stack's "Potion" tag names it
        stack.hostOrCreateTag().m_128359_("Potion", "minecraft:" + potion.name);
        return stack;
    }
}
