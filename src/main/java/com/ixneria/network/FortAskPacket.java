package com.ixneria.network;

import com.ixneria.entity.HedgeknightEntity;
import com.ixneria.war.WarData;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server, sent when a player asks a fort-veteran hedgeknight for fort
 * permission. The server re-validates the entity (alive, still a
 * {@link HedgeknightEntity} that is a fort veteran, within 12 blocks), then grants
 * permission for the landmark nearest the NPC's own position, if that landmark is
 * within 40 blocks of it (see {@link WarData#grantFortPermission}).
 */
public class FortAskPacket {

    /** 12 blocks, squared. */
    private static final double DROP_RANGE_SQ = 12.0 * 12.0;

    private final int entityId;

    public FortAskPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(FortAskPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.entityId);
    }

    public static FortAskPacket decode(FriendlyByteBuf buf) {
        return new FortAskPacket(buf.readInt());
    }

    /**
     * Only the entity id comes from the client; everything else is read from server state, and
     * every failed check returns silently.
     */
    public static void handle(FortAskPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // WarData.get takes a ServerLevel, so a sender in any other kind of level is ignored.
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            Entity entity = level.m_6815_(pkt.entityId);
            if (!(entity instanceof HedgeknightEntity knight)) return;
            // This range test lets a value equal to DROP_RANGE_SQ through.
            if (!knight.isFortVeteran() || !knight.m_6084_()
                    || knight.m_20280_(player) > DROP_RANGE_SQ) {
                return;
            }

            // The fort is looked up from the NPC's server-side position, not from
            // anything the client sent.
            WarData wd = WarData.get(level);
            // Only TYPE_FORT landmarks count; a null result means there is no fort, and nothing is
            // granted.
            BlockPos fort = wd.nearestLandmark(level, knight.m_20183_(), WarData.TYPE_FORT);
            // The bound is 40 × 40 = 1600 and must be strictly undercut; a fort at exactly that
            // value gets no grant.
            if (fort != null && fort.m_123331_(knight.m_20183_()) < 40.0 * 40.0) {
                wd.grantFortPermission(player.m_20148_(), fort);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
