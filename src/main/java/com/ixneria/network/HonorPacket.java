package com.ixneria.network;

import com.ixneria.client.WFHonorOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: a player's old and new honor with both factions. The client
 * only shows the numbers in the HUD overlay; the values themselves live on the
 * server.
 */
public class HonorPacket {

    private final int oldRed;
    private final int oldBlue;
    private final int newRed;
    private final int newBlue;

    public HonorPacket(int oldRed, int oldBlue, int newRed, int newBlue) {
        this.oldRed = oldRed;
        this.oldBlue = oldBlue;
        this.newRed = newRed;
        this.newBlue = newBlue;
    }

    /**
     * Wire order is oldRed, oldBlue, newRed, newBlue; decode must read the four ints back in this
     * same order.
     */
    public static void encode(HonorPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.oldRed);
        buf.writeInt(pkt.oldBlue);
        buf.writeInt(pkt.newRed);
        buf.writeInt(pkt.newBlue);
    }

    public static HonorPacket decode(FriendlyByteBuf buf) {
        return new HonorPacket(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    /**
     * DistExecutor keeps the client-only WFHonorOverlay from being touched on a dedicated server;
     * the nested lambda delays loading that class until the client side is confirmed.
     */
    public static void handle(HonorPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> WFHonorOverlay.show(pkt.oldRed, pkt.oldBlue, pkt.newRed, pkt.newBlue)));
        ctx.get().setPacketHandled(true);
    }
}
