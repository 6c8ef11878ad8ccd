// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

/** Renders held items; here it names what it would draw. */
public class ItemInHandRenderer {
    public String hostRender(ItemStack stack, String arm) {
        return arm + " hand: " + (stack.m_41619_() ? "empty" : stack.toString());
    }
}
