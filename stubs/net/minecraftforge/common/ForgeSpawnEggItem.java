// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.common;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** A spawn egg whose entity type is looked up late (a RegistryObject). */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                             Properties properties) {
        super(properties);
        this.type = type; // the egg colours only tint its icon: not kept
    }

    /** useOn: on the server, spawns the type on the clicked face, finalizes it, applies the stack's EntityTag, uses up the egg. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.level instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        ItemStack stack = context.m_43722_();
        BlockPos at = context.face == null ? context.pos.m_7494_() : context.pos.m_121945_(context.face);
        Mob mob = type.get().m_20615_(level);
        if (mob == null) return InteractionResult.FAIL;
        mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        CompoundTag entityTag = stack.hostTag() != null && stack.hostTag().m_128441_("EntityTag")
                ? stack.hostTag().m_128469_("EntityTag") : null;
        mob.m_6518_(level, new DifficultyInstance(2.0F), MobSpawnType.SPAWN_EGG, null, entityTag);
        if (entityTag != null) {
            CompoundTag data = mob.hostSaveWithId(new CompoundTag());
            UUID uuid = mob.m_20148_();
            data.hostMerge(entityTag);
            mob.hostSetUUID(uuid);
            mob.hostLoadAll(data);
        }
        level.m_7967_(mob);
        stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
