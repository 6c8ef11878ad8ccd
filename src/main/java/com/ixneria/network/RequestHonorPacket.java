/*
 * Answers a client's honor query. The request carries no data. On the server, the handler reads
 * the sender's red and blue reputation and sends it back as an HonorPacket to that player alone.
 */
package com.ixneria.network;

import com.ixneria.faction.Faction;
import com.ixneria.faction.ReputationData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client → server: asks for the player's current honor; the server replies with an HonorPacket. */
public class RequestHonorPacket {

    public static void encode(RequestHonorPacket pkt, FriendlyByteBuf buf) { }

    public static RequestHonorPacket decode(FriendlyByteBuf buf) {
        return new RequestHonorPacket();
    }

    public static void handle(RequestHonorPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Without a ServerLevel there is no reputation store to read, so the request is
            // dropped with no reply.
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            ReputationData rep = ReputationData.get(level);
            int red = rep.getRep(player.m_20148_(), Faction.RED);
            int blue = rep.getRep(player.m_20148_(), Faction.BLUE);
            // Current values fill both the old and the new slots, so the reply reports honor with
            // no change, and the PLAYER target delivers it only to the requester.
            WFNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new HonorPacket(red, blue, red, blue));
        });
        ctx.get().setPacketHandled(true);
    }
}
