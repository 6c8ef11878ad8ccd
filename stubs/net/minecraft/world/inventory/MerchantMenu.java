// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.inventory;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;

/** A trading screen with a merchant; hostOpen holds each player's open one. */
public class MerchantMenu extends AbstractContainerMenu {
    public static final Map<Player, MerchantMenu> hostOpen = new WeakHashMap<>();

    public final Merchant merchant;
    public final Component title;
    public final int level;

    public MerchantMenu(Merchant merchant, Component title, int level) {
        this.merchant = merchant;
        this.title = title;
        this.level = level;
    }
}
