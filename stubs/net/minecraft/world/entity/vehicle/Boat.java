// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A boat: drifts by its velocity on the water's level (slowed 10% a tick) and carries its riders. */
public class Boat extends Entity {
    public enum Type { OAK }

    private Type variant = Type.OAK;

    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }

    public Boat(Level level, double x, double y, double z) {
        this(EntityType.HOST_BOAT, level);
        hostSetPos(x, y, z);
    }

    public void m_28464_(Type variant) { this.variant = variant; } // setVariant

    @Override
    public void hostEntityTick() {
        Vec3 v = m_20184_();
        hostSetPos(m_20185_() + v.f_82479_, m_20186_(), m_20189_() + v.f_82481_);
        m_20256_(new Vec3(v.f_82479_ * 0.9, 0, v.f_82481_ * 0.9));
        super.hostEntityTick();
        for (Entity rider : hostPassengers()) rider.hostSetPos(m_20185_(), m_20186_(), m_20189_());
    }

    /** interact: a player climbs in (EntityMountEvent may refuse it). */
    @Override
    public InteractionResult hostInteract(Player player, InteractionHand hand) {
        if (player.m_6144_()) return InteractionResult.PASS;
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
        return player.m_7998_(this, false) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128359_("Type", variant.name()); }

    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Type")) variant = Type.valueOf(tag.m_128461_("Type")); }
}
