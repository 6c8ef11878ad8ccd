/*
 * Carries one entity id from client to server. On the main thread, the handler looks the id up in
 * the sender's level. It drops the request unless the entity is a LeaderEntity that passes the
 * m_6084_ and REACH_SQ checks, and only then calls LeaderEntity.taunt with the sender.
 */
package com.ixneria.network;

import com.ixneria.entity.LeaderEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: the player taunts a {@link LeaderEntity}. The client only names
 * the entity; everything else is worked out server-side by {@link LeaderEntity#taunt}.
 */
public class TauntPacket {

    /** 10 blocks, squared. */
    private static final double REACH_SQ = 100.0;

    private final int entityId;

    public TauntPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(TauntPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.entityId);
    }

    public static TauntPacket decode(FriendlyByteBuf buf) {
        return new TauntPacket(buf.readInt());
    }

    public static void handle(TauntPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the lookup and the taunt off the network thread onto the main thread,
        // where entities may be touched.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            Entity entity = player.m_9236_().m_6815_(pkt.entityId);
            if (!(entity instanceof LeaderEntity leader)) return;
            // The comparison is >=, so an m_20280_ value of exactly 100.0 is refused, whereas
            // MercPacket's > would accept it.
            if (!leader.m_6084_() || leader.m_20280_(player) >= REACH_SQ) return;

            leader.taunt(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
