package com.ixneria.util;

import com.ixneria.faction.Faction;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;

/** Colour allegiance: holding a red or blue dye in either hand declares a side — red dyes are
 *  the Red faction, blue dyes the Blue faction. */
public final class ColorArmorUtil {

    private ColorArmorUtil() {
    }

    /** Does this player hold a dye of the given faction's colour in either hand? */
    public static boolean wearsColor(Player player, Faction faction) {
        return matches(player.m_21205_(), faction) || matches(player.m_21206_(), faction);
    }

    /** Is this stack a dye whose colour belongs to the given faction? */
    private static boolean matches(ItemStack stack, Faction faction) {
        if (stack.m_41720_() instanceof DyeItem di) {
            return classify(di.m_41089_()) == faction;
        }
        return false;
    }

    /**
     * Colours outside these two groups belong to no side and return null, so callers of classify
     * must handle null.
     */
    public static Faction classify(DyeColor color) {
        return switch (color) {
            // Pink counts as red; light blue and cyan count as blue.
            case RED, PINK -> Faction.RED;
            case BLUE, LIGHT_BLUE, CYAN -> Faction.BLUE;
            default -> null;
        };
    }
}
