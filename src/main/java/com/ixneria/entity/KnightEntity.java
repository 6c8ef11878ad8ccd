/*
 * Models a faction fighter that is either a melee knight or a bow archer, with the role held in a
 * synchronized boolean that is rolled at spawn. setRanged writes that flag and, on the server,
 * swaps the main-hand item to match. updateCombatGoals reads the flag, removes the previous combat
 * goals and installs either a reach-extended melee goal or a ranged goal paired with a
 * keep-distance goal. Arrows are fired through m_6504_, and the role is kept in the tag under
 * WFRanged.
 */
package com.ixneria.entity;

import com.ixneria.entity.ai.AnimatedRangedAttackGoal;
import com.ixneria.entity.ai.FleeToAllyGoal;
import com.ixneria.entity.ai.FollowLeaderGoal;
import com.ixneria.entity.ai.KeepDistanceGoal;
import com.ixneria.faction.Faction;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** Tough red/blue tank. Can be a ranged variant (archer with a bow). */
public class KnightEntity extends FactionEntity implements RangedAttackMob {

    /**
     * Synchronized role flag, registered as false in m_8097_ and accessed only through isRanged
     * and setRanged.
     */
    private static final EntityDataAccessor<Boolean> DATA_RANGED =
            SynchedEntityData.m_135353_(KnightEntity.class, EntityDataSerializers.f_135035_);

    private static final ResourceLocation RED_TEX =
            new ResourceLocation("ixneria", "textures/entity/knight/red_knight.png");
    private static final ResourceLocation BLUE_TEX =
            new ResourceLocation("ixneria", "textures/entity/knight/blue_knight.png");

    /**
     * Handles to the goals that updateCombatGoals installed, kept so its next call can remove
     * them; null until then.
     */
    @Nullable private MeleeAttackGoal meleeGoal;
    @Nullable private Goal bowGoal;
    /** Ranged variant only: backs off from an enemy that gets too close. */
    @Nullable private KeepDistanceGoal backOffGoal;

    public KnightEntity(EntityType<? extends KnightEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 34.0)                    // MAX_HEALTH
                .m_22268_(Attributes.f_22279_, 0.28)                 // MOVEMENT_SPEED
                .m_22268_(Attributes.f_22281_, 5.0)                  // ATTACK_DAMAGE
                .m_22268_(Attributes.f_22284_, 4.0)                  // ARMOR
                .m_22268_(Attributes.f_22285_, 2.0)      // ARMOR_TOUGHNESS
                .m_22268_(Attributes.f_22278_, 0.3)       // KNOCKBACK_RESISTANCE
                .m_22268_(Attributes.f_22277_, 40.0); // FOLLOW_RANGE
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_RANGED, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers win, so fleeing at 2 outranks the combat goals at 3 and 4 added by
        // updateCombatGoals, and following at 5 yields to all of them.
        f_21345_.m_25352_(2, new FleeToAllyGoal(this));
        f_21345_.m_25352_(5, new FollowLeaderGoal(this));
        addProactiveTargeting();
    }

    public boolean isRanged() {
        return this.f_19804_.m_135370_(DATA_RANGED);
    }

    /**
     * Goals are not rebuilt here; they match the new role only after updateCombatGoals runs.
     */
    public void setRanged(boolean ranged) {
        this.f_19804_.m_135381_(DATA_RANGED, ranged);
        // Reflect the role in the held weapon so it's visible and renderable.
        if (!this.m_9236_().f_46443_) {
            ItemStack w = ranged
                    ? new ItemStack(Items.f_42411_)
                    : new ItemStack(Items.f_42383_);
            this.m_8061_(EquipmentSlot.MAINHAND, w);
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    @Override
    public void updateCombatGoals() {
        if (this.m_9236_().f_46443_) return;
        // Clearing all three handles first keeps a role switch or a repeated call from leaving an
        // old melee or bow goal running beside the new set.
        if (meleeGoal != null) f_21345_.m_25363_(meleeGoal);
        if (bowGoal != null) f_21345_.m_25363_(bowGoal);
        if (backOffGoal != null) f_21345_.m_25363_(backOffGoal);

        if (isRanged()) {
            bowGoal = new AnimatedRangedAttackGoal(this, 1.0D, 20, 15.0F);
            f_21345_.m_25352_(4, bowGoal);
            // Bow variant: if the target is closing in, backpedal to stay outside ~7 blocks.
            backOffGoal = new KeepDistanceGoal(this, 7.0D);
            // Backing off at 3 takes precedence over shooting at 4 when both want to run.
            f_21345_.m_25352_(3, backOffGoal);
        } else {
            // Moves at 1.2 times speed, and the true flag keeps it chasing a target it cannot see.
            meleeGoal = new MeleeAttackGoal(this, 1.2D, true) {
                @Override
                protected double m_6639_(LivingEntity target) {
                    // one block of extra reach
                    double reach = Math.sqrt(super.m_6639_(target)) + 1.0D;
                    // The base value is a squared reach: for 4.0, the root 2.0 plus one gives 3.0,
                    // and 9.0 is returned.
                    return reach * reach;
                }
            };
            f_21345_.m_25352_(4, meleeGoal);
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        Arrow arrow = new Arrow(this.m_9236_(), this);
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at a third of the target's height, measured from the arrow's spawn height rather
        // than the knight's feet.
        double dy = target.m_20227_(0.3333) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // The extra gravity compensation scales with horizontal distance so long shots land.
        arrow.m_6686_(dx, dy + horizontal * 0.2D, dz, 1.6F, 12.0F);
        arrow.m_5602_(this);
        // Pitch is 1 / (r * 0.4 + 0.8) for a random float r, so it ranges from about 0.83 to 1.25.
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(arrow);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Roughly a third of knights spawn as archers.
        setRanged(this.f_19796_.m_188501_() < 0.35F);
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("WFRanged", isRanged());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Without WFRanged the flag stays false; with it, setRanged also replaces the main-hand
        // item with a fresh one for that role.
        if (tag.m_128441_("WFRanged")) setRanged(tag.m_128471_("WFRanged"));
        super.m_7378_(tag);
    }

    @Override
    protected String roleName() {
        return isRanged() ? "Archer" : "Knight";
    }

    @Override
    public ResourceLocation getSkinTexture() {
        // Any faction other than RED gets the blue texture.
        return getFaction() == Faction.RED ? RED_TEX : BLUE_TEX;
    }
}
