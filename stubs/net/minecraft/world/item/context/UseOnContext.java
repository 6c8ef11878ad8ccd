// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player using the item in a hand on the face of a block. */
public class UseOnContext {
    public final Level level;
    public final Player player;
    public final InteractionHand hand;
    public final BlockPos pos;
    public final Direction face;

    public UseOnContext(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.level = player.m_9236_();
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public ItemStack m_43722_() { return player.m_21120_(hand); } // getItemInHand
}
