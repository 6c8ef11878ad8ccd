package com.ixneria.item;

import com.ixneria.faction.Faction;
import com.ixneria.war.CampBuilder;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Plays a loud horn blast, summons a squad of the horn's faction around the
 * player and consumes the horn. A horn without a faction summons a hedge-knight
 * squad.
 */
public class WarHornItem extends Item {

    @Nullable
    private final Faction faction;

    public WarHornItem(@Nullable Faction faction, Properties properties) {
        super(properties.m_41487_(1));
        this.faction = faction;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Sound, squad and consumption run only on the server side. On the client the stack is
        // returned untouched.
        if (level instanceof ServerLevel serverLevel) {
            // Loud horn blast at the player's position.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12355_.get(), SoundSource.PLAYERS, 8.0F, 1.0F);
            // A horn with no faction summons a hedge squad instead.
            if (faction != null) {
                CampBuilder.spawnSquad(serverLevel, player.m_20183_(), faction,
                        3, 3);
            } else {
                CampBuilder.spawnHedgeSquad(serverLevel, player.m_20183_(),
                        3, 3);
            }
            // The horn is spent only after the squad spawn call returns.
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
