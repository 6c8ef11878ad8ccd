// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

/** Something a player trades with. */
public interface Merchant {
    void m_7189_(Player player); // setTradingPlayer

    Player m_7962_(); // getTradingPlayer

    MerchantOffers m_6616_(); // getOffers

    void m_6255_(MerchantOffers offers); // overrideOffers (client copy)

    void m_6996_(MerchantOffer offer); // notifyTrade: a trade was completed

    void m_7713_(ItemStack stack); // notifyTradeUpdated

    int m_7809_(); // getVillagerXp

    void m_6621_(int xp); // overrideXp

    boolean m_7826_(); // showProgressBar

    SoundEvent m_7596_(); // getNotifyTradeSound

    boolean m_183595_(); // isClientSide

    /** openTradingScreen: the player now has this merchant's trading menu open (MerchantMenu.hostOpen). */
    default void m_45301_(Player player, Component title, int level) {
        MerchantMenu menu = new MerchantMenu(this, title, level);
        MerchantMenu.hostOpen.put(player, menu);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
    }
}
