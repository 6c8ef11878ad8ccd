/*
 * On the END phase of each client tick, it advances both HUD overlays and sends one
 * RequestHonorPacket for each time CHECK_HONOR.m_90859_() reports true.
 */
package com.ixneria.client;

import com.ixneria.IxneRia;
import com.ixneria.network.RequestHonorPacket;
import com.ixneria.network.WFNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client tick fan-out: speech scroller + honor overlay + honor key request. */
@Mod.EventBusSubscriber(modid = IxneRia.MODID, value = Dist.CLIENT)
public final class WFClientTick {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Filtering to one phase keeps the overlay timers at one step per tick.
        if (event.phase != TickEvent.Phase.END) return;
        WFSpeechOverlay.tick();
        WFHonorOverlay.tick();
        while (WFClientEvents.CHECK_HONOR.m_90859_()) {
            WFNetwork.CHANNEL.sendToServer(new RequestHonorPacket());
        }
    }
    private WFClientTick() {}
}
