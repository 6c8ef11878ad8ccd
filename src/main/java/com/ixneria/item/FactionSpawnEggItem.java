/*
 * Spawn egg that writes a WFRed boolean, and WFRanged when the egg has a ranged setting, into the
 * stack's EntityTag compound before each use. It then lets the parent egg do the spawning. Both
 * use paths, on a block and in the air, stamp first, so the tags are already on the stack when the
 * parent reads it.
 */
package com.ixneria.item;

import com.ixneria.faction.Faction;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.RegistryObject;

/**
 * Spawn egg that stamps its faction (and, when set, its melee/ranged trait)
 * onto the entity NBT so the summoned soldier is tagged accordingly.
 */
public class FactionSpawnEggItem extends ForgeSpawnEggItem {

    private final Faction faction;
    /** null = leave the ranged flag unset. */
    @Nullable
    private final Boolean ranged;

    public FactionSpawnEggItem(RegistryObject<? extends EntityType<? extends Mob>> type, Faction faction,
                               int backgroundColor, int highlightColor, Item.Properties props) {
        // Delegates with ranged null, so eggs built this way never write WFRanged.
        this(type, faction, null, backgroundColor, highlightColor, props);
    }

    public FactionSpawnEggItem(RegistryObject<? extends EntityType<? extends Mob>> type, Faction faction,
                               @Nullable Boolean ranged, int backgroundColor, int highlightColor,
                               Item.Properties props) {
        super(type, backgroundColor, highlightColor, props);
        this.faction = faction;
        this.ranged = ranged;
    }

    /**
     * Runs on every use and overwrites the same keys each time, so repeated uses leave the same
     * values.
     */
    private void stamp(ItemStack stack) {
        CompoundTag tag = stack.m_41698_("EntityTag");
        tag.m_128379_("WFRed", faction == Faction.RED);
        // When ranged is null, any WFRanged value already on the stack is left unchanged.
        if (ranged != null) {
            tag.m_128379_("WFRanged", ranged);
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Stamps before delegating so the tag is on the stack when the parent spawns from it.
        stamp(context.m_43722_());
        return super.m_6225_(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The in-air use path stamps the stack in the player's hand first, for the same reason as
        // the block path.
        stamp(player.m_21120_(hand));
        return super.m_7203_(level, player, hand);
    }
}
