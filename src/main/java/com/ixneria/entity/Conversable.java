package com.ixneria.entity;

import net.minecraft.world.entity.player.Player;

/** A speaker that can enter or leave a conversation with a player. */
public interface Conversable {
    /**
     * In FactionEntity, passing false ends the conversation only if this player is the current
     * partner.
     */
    void setConversing(Player player, boolean conversing);
}
