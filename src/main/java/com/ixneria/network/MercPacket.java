package com.ixneria.network;

import com.ixneria.entity.MercEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server order to a mercenary:
 *
 * <ul>
 *   <li>{@link Action#HIRE HIRE} — try to hire the merc.</li>
 *   <li>{@link Action#FOLLOW FOLLOW} — have the merc follow the player.</li>
 *   <li>{@link Action#AWAIT_POST AWAIT_POST} — have the merc wait at its post.</li>
 * </ul>
 *
 * The server re-checks that the merc is alive and within 10 blocks of the player
 * before passing the order on.
 */
public class MercPacket {

    /** 10 blocks, squared. */
    private static final double REACH_SQ = 100.0;

    /**
     * Each constant needs a case in handle's switch; a constant without one is decoded and then
     * does nothing.
     */
    public enum Action { HIRE, FOLLOW, AWAIT_POST }

    private final int entityId;
    private final Action action;

    public MercPacket(int entityId, Action action) {
        this.entityId = entityId;
        this.action = action;
    }

    /**
     * Encode and decode must keep the id-then-action order.
     */
    public static void encode(MercPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.entityId);
        buf.m_130068_(pkt.action);
    }

    public static MercPacket decode(FriendlyByteBuf buf) {
        return new MercPacket(buf.readInt(), buf.m_130066_(Action.class));
    }

    public static void handle(MercPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            Entity entity = player.m_9236_().m_6815_(pkt.entityId);
            if (!(entity instanceof MercEntity merc)) return;
            // Unlike the strict checks elsewhere, a value equal to REACH_SQ still passes here.
            if (!merc.m_6084_() || merc.m_20280_(player) > REACH_SQ) return;

            // Only the action comes from the client; the merc and the player are both resolved on
            // the server above.
            switch (pkt.action) {
                case HIRE -> merc.tryHire(player);
                case FOLLOW -> merc.commandFollow(player);
                case AWAIT_POST -> merc.commandAwaitPost(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
