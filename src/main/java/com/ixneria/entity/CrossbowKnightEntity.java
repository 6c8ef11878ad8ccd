/*
 * Defines a faction mob that keeps its distance and shoots, switching to melee only when its
 * target gets very close. It registers a synced charging flag, adds its own enemy targeting, and
 * puts a close-range melee goal ahead of a ranged crossbow goal. It equips its weapon when the
 * main hand is empty and picks its skin by faction.
 */
package com.ixneria.entity;

import com.ixneria.faction.Faction;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

/**
 * Crossbow archetype: stays back and fires, but falls back to melee when its target closes in.
 */
public class CrossbowKnightEntity extends FactionEntity implements RangedAttackMob, CrossbowAttackMob {

    /**
     * Synced boolean that defaults to false in m_8097_. m_6136_ writes it and isChargingCrossbow
     * reads it, so both sides see the charging state.
     */
    private static final EntityDataAccessor<Boolean> IS_CHARGING =
            SynchedEntityData.m_135353_(CrossbowKnightEntity.class, EntityDataSerializers.f_135035_);

    private static final ResourceLocation RED_TEX =
            new ResourceLocation("ixneria", "textures/entity/knight/red_knight.png");
    private static final ResourceLocation BLUE_TEX =
            new ResourceLocation("ixneria", "textures/entity/knight/blue_knight.png");

    public CrossbowKnightEntity(EntityType<? extends CrossbowKnightEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Builds on Monster's base attribute set and overrides seven attribute values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22285_, 2.0)
                .m_22268_(Attributes.f_22278_, 0.4);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Runs after super so the faction entries are defined too; the charging flag starts false.
        this.f_19804_.m_135372_(IS_CHARGING, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Unlike the base class, this archetype seeks enemies on its own by adding the
        // nearest-enemy target goal at priority 2, on top of retaliation.
        addProactiveTargeting();
        // Melee only for self-defence when it's up close; beyond that it stands off and fires.
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.1, false) {
            @Override public boolean m_8036_() {
                LivingEntity t = CrossbowKnightEntity.this.m_5448_();
                // Melee starts only when the target's squared distance is under 12, about 3.5
                // blocks, matching the base class's use of 100 for 10 blocks.
                return t != null && CrossbowKnightEntity.this.m_20280_(t) < 12.0 && super.m_8036_();
            }
            @Override public boolean m_8045_() {
                LivingEntity t = CrossbowKnightEntity.this.m_5448_();
                // Melee continues up to a squared distance of 20, about 4.5 blocks. Because this
                // band is wider than the start check, the mob does not flip between melee and
                // ranged at a single range.
                return t != null && CrossbowKnightEntity.this.m_20280_(t) < 20.0 && super.m_8045_();
            }
        });
        // Add ranged goal alongside melee, melee has higher priority
        this.f_21345_.m_25352_(4, new RangedCrossbowAttackGoal<>(
                this, 1.0, 14.0f));
    }

    /**
     * Acts only on the server and only when the main hand is empty, so a held weapon is never
     * replaced; FactionEntity calls this on spawn and on NBT load.
     */
    @Override
    public void updateCombatGoals() {
        // Ensure crossbow is equipped
        if (!this.m_9236_().f_46443_ && this.m_21205_().m_41619_()) {
            // Equips the same item that m_5886_ accepts, so the ranged goal has a weapon it can
            // fire.
            this.m_8061_(EquipmentSlot.MAINHAND,
                    new ItemStack(Items.f_42717_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
    }

    @Override
    public boolean m_5886_(ProjectileWeaponItem weapon) {
        // Identity comparison: that one item is the only weapon this mob can fire.
        return weapon == Items.f_42717_;
    }

    public boolean isChargingCrossbow() { return this.f_19804_.m_135370_(IS_CHARGING); }

    @Override
    public void m_6136_(boolean charging) { this.f_19804_.m_135381_(IS_CHARGING, charging); }

    @Override
    public void m_5847_() { this.f_20891_ = 0; }

    @Override
    public void m_5811_(LivingEntity target, ItemStack crossbow,
                        Projectile projectile, float angle) {
        // Passes the shot to the CrossbowAttackMob default with velocity 1.6, the same value the
        // ranged attack below uses.
        this.m_32322_(this, target, projectile, angle, 1.6f);
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        // The velocity argument is ignored; the crossbow attack always uses 1.6.
        this.m_32336_(this, 1.6f);
    }

    /**
     * speakerName adds the faction in front, so lines read like "Red Crossbow Knight: ...".
     */
    @Override
    protected String roleName() { return "Crossbow Knight"; }

    @Override
    public ResourceLocation getSkinTexture() {
        // getFaction yields only RED or BLUE, so every knight that is not red gets the blue
        // texture.
        return this.getFaction() == Faction.RED ? RED_TEX : BLUE_TEX;
    }
}
