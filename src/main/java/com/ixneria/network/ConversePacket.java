package com.ixneria.network;

import com.ixneria.entity.Conversable;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server, sent when a player opens ({@code start == true}) or closes
 * ({@code start == false}) a conversation with a {@code Conversable} entity.
 *
 * <p>The server re-checks that the entity is alive and within 12 blocks of the
 * player before passing the change on to {@link Conversable#setConversing}.
 */
public class ConversePacket {

    /** 12 blocks, squared. */
    private static final double DROP_RANGE_SQ = 12.0 * 12.0;

    private final int entityId;
    private final boolean start;

    public ConversePacket(int entityId, boolean start) {
        this.entityId = entityId;
        this.start = start;
    }

    public static void encode(ConversePacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.entityId);
        buf.writeBoolean(pkt.start);
    }

    public static ConversePacket decode(FriendlyByteBuf buf) {
        return new ConversePacket(buf.readInt(), buf.readBoolean());
    }

    /**
     * The checks run inside enqueueWork so they read entity state on the server thread; any failed
     * check drops the packet without a reply.
     */
    public static void handle(ConversePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            Entity entity = player.m_9236_().m_6815_(pkt.entityId);
            if (!(entity instanceof Conversable npc)) return;
            // A value equal to DROP_RANGE_SQ is refused here.
            if (!entity.m_6084_() || entity.m_20280_(player) >= DROP_RANGE_SQ) return;

            npc.setConversing(player, pkt.start);
        });
        // This runs at once, before the queued work above.
        ctx.get().setPacketHandled(true);
    }
}
