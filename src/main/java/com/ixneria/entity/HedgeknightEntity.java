/*
 * Implements a humanoid hostile mob with a melee or a ranged variant, a synced in-combat flag, a
 * fort-veteran flag and a talk interaction. setRanged stores the variant in synced data, swaps the
 * main-hand weapon on the server and calls updateCombatGoals, which removes any attack goals
 * created earlier and adds those for the current variant. The variant is rolled in m_6518_ on
 * spawn and restored in m_7378_ from the saved tag, and both paths go through setRanged. On the
 * server, each m_8107_ tick regenerates health, mirrors whether a target exists into
 * DATA_IN_COMBAT, ticks WFWater and runs handleConversation, which holds the mob still and facing
 * the player registered by setConversing. Interaction sends fort veterans to a client-side
 * dialogue screen and all others to talkTo, which subclasses override.
 */
package com.ixneria.entity;

import com.ixneria.client.WFDialogueOpener;
import com.ixneria.entity.ai.AnimatedRangedAttackGoal;
import com.ixneria.entity.ai.KeepDistanceGoal;
import com.ixneria.util.WFWater;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Hedgeknight — skinned humanoid mob. Two randomly-rolled sub-classes
 * on spawn: melee (sword) or ranged (bow).
 */
public class HedgeknightEntity extends Monster implements RangedAttackMob, SkinTextured, CombatAware, Conversable {

    /**
     * Three synced booleans registered against this class; m_8097_ defaults all of them to false.
     */
    private static final EntityDataAccessor<Boolean> DATA_RANGED =
            SynchedEntityData.m_135353_(HedgeknightEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_IN_COMBAT =
            SynchedEntityData.m_135353_(HedgeknightEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_FORT_VETERAN =
            SynchedEntityData.m_135353_(HedgeknightEntity.class, EntityDataSerializers.f_135035_);

    private static final ResourceLocation TEX =
            new ResourceLocation("ixneria", "textures/entity/hedgeknight/hedgeknight.png");

    /**
     * Kept so that updateCombatGoals can remove the previous attack goals before it adds new ones.
     */
    @Nullable private MeleeAttackGoal meleeGoal;
    @Nullable private Goal bowGoal;
    @Nullable private KeepDistanceGoal backOffGoal;

    public HedgeknightEntity(EntityType<? extends HedgeknightEntity> type, Level level) {
        super(type, level);
        // Pathfinding penalty for water.
        this.m_21441_(BlockPathTypes.WATER, 8.0F);
    }

    /**
     * Base values, reused by subclasses that build their own raised set.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 36.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22285_, 2.0D)
                .m_22268_(Attributes.f_22278_, 0.4D)
                .m_22268_(Attributes.f_22277_, 36.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registration must come before any getter or setter touches these keys.
        this.f_19804_.m_135372_(DATA_RANGED, false);
        this.f_19804_.m_135372_(DATA_IN_COMBAT, false);
        this.f_19804_.m_135372_(DATA_FORT_VETERAN, false);
    }

    /**
     * Clients read this flag from synced data; only the server writes it, in m_8107_.
     */
    @Override public boolean isInCombat() { return this.f_19804_.m_135370_(DATA_IN_COMBAT); }

    public boolean isFortVeteran() { return this.f_19804_.m_135370_(DATA_FORT_VETERAN); }
    public void setFortVeteran(boolean v) { this.f_19804_.m_135381_(DATA_FORT_VETERAN, v); }

    @Override
    protected void m_8099_() {
        // Priority 0 for FloatGoal sits above the attack goals at 3–4 that updateCombatGoals
        // inserts, and those sit above the movement and looking goals at 5–8.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Retaliate against attackers other than fellow knights, and target mobs that attack a knight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, HedgeknightEntity.class));
        // Targets a Mob only when that mob's own target is a HedgeknightEntity, and never a
        // FactionEntity or another knight; so a mob chasing any nearby knight becomes this
        // knight's target.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this, Mob.class, 10, true, false,
                e -> {
                    if (e instanceof FactionEntity) return false;
                    if (e instanceof HedgeknightEntity) return false;
                    if (e instanceof Mob mob) {
                        return mob.m_5448_() instanceof HedgeknightEntity;
                    }
                    return false;
                }
        ));
    }

    // ----- ranged / melee variant -----

    public boolean isRanged() { return this.f_19804_.m_135370_(DATA_RANGED); }

    public void setRanged(boolean v) {
        this.f_19804_.m_135381_(DATA_RANGED, v);
        // Equipment changes only on the server; clients only receive the synced flag.
        if (!this.m_9236_().f_46443_) {
            ItemStack weapon = v ? new ItemStack(Items.f_42411_) : new ItemStack(Items.f_42383_);
            this.m_8061_(EquipmentSlot.MAINHAND, weapon);
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
        // Called on both sides, but updateCombatGoals returns at once on the client.
        updateCombatGoals();
    }

    /**
     * Removing the old goals first means repeated calls, such as the spawn roll followed by
     * loading from the tag, never stack duplicate attack goals.
     */
    protected void updateCombatGoals() {
        if (this.m_9236_().f_46443_) return;
        if (meleeGoal != null) this.f_21345_.m_25363_(meleeGoal);
        if (bowGoal != null) this.f_21345_.m_25363_(bowGoal);
        if (backOffGoal != null) this.f_21345_.m_25363_(backOffGoal);
        if (isRanged()) {
            // In the ranged setup the keep-distance goal takes priority 3, ahead of the bow at 4,
            // so backing away from a target wins over shooting.
            bowGoal = new AnimatedRangedAttackGoal(this, 1.0D, 20, 15.0F);
            this.f_21345_.m_25352_(4, bowGoal);
            backOffGoal = new KeepDistanceGoal(this, 7.0D);
            this.f_21345_.m_25352_(3, backOffGoal);
        } else {
            // The melee setup adds only one goal, at the same priority 4 the bow uses.
            meleeGoal = new MeleeAttackGoal(this, 1.15D, true);
            this.f_21345_.m_25352_(4, meleeGoal);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Heals 1.0 every 40 ticks while below maximum; for example, going from 30 to 36 takes six
        // heals, or 240 ticks. Subclasses can turn this off through canNaturalRegen.
        if (!this.m_9236_().f_46443_ && this.m_6084_() && canNaturalRegen()
                && this.m_21223_() < this.m_21233_() && this.f_19797_ % 40 == 0) {
            this.m_5634_(1.0F);
        }
        if (!this.m_9236_().f_46443_) {
            // Written every server tick, so the flag is true exactly while m_5448_ is non-null.
            this.f_19804_.m_135381_(DATA_IN_COMBAT, this.m_5448_() != null);
            // Passes m_21534_ only when m_21536_ is true, and null otherwise.
            WFWater.tick(this, m_21536_() ? m_21534_() : null);
            handleConversation();
        }
    }

    // ---- conversation: keep still + look at the player while one talks to us ----
    @Nullable private UUID conversePartner;
    /**
     * Countdown set to 600 when a conversation starts and decremented by handleConversation.
     */
    private int converseTicks;

    @Override
    public void setConversing(Player player, boolean start) {
        // Starting replaces any current partner and resets the timer.
        if (start) {
            conversePartner = player.m_20148_();
            converseTicks = 600; // ~30s safety timeout
        } else if (player.m_20148_().equals(conversePartner)) {
            conversePartner = null;
        }
    }

    private void handleConversation() {
        if (conversePartner == null) return;
        Player p = this.m_9236_().m_46003_(conversePartner);
        // Ends the conversation when the player can't be found, the counter reaches 0 (on the
        // 600th call after a start), a target appears, or m_20280_ to the player exceeds 100.0;
        // because of the short-circuit, the counter only drops while the player is found.
        if (p == null || --converseTicks <= 0 || m_5448_() != null || m_20280_(p) > 100.0D) {
            conversePartner = null;
            return;
        }
        m_21573_().m_26573_(); // hold still
        m_21563_().m_24960_(p, 30.0F, 30.0F); // look at them
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Discard the war boat this knight is riding.
        if (!this.m_9236_().f_46443_
                && m_20202_() instanceof Boat boat
                && WFWater.isWarBoat(boat)) {
            boat.m_146870_();
        }
        // Runs after the check, so the ridden boat is still returned by m_20202_ when it is
        // inspected.
        super.m_142687_(reason);
    }

    protected boolean canNaturalRegen() { return true; }

    @Override
    public void m_6504_(LivingEntity target, float pull) {
        Arrow shot = new Arrow(this.m_9236_(), this);
        // Aim is raised by a fifth of the horizontal distance to give an arc; for a target 10
        // blocks away horizontally, dy gains 2.0.
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.3333D) - shot.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        shot.m_6686_(dx, dy + horiz * 0.2D, dz, 1.6F, 12.0F);
        shot.m_5602_(this);
        // Pitch is 1/(r*0.4+0.8); with r = 0.5 from m_188501_, the pitch is exactly 1.0.
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(shot);
    }

    // ----- interaction hook (subclasses override talkTo for special behaviour) -----

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Off-hand interactions pass, so one click is handled only once.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Fort veterans never reach talkTo; the server does nothing for them except return the
        // result.
        if (this.isFortVeteran()) {
            // Fort veterans open a dialogue screen with their own pool.
            if (this.m_9236_().f_46443_) {
                // DistExecutor runs the lambda only on the client dist, so WFDialogueOpener is
                // touched only there.
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () -> WFDialogueOpener.open(
                                this,
                                Component.m_237113_("Hedgeknight of the Fort"),
                                0x9FBF8F,
                                WFBarks.FORT_TALK, false));
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        // Both sides return the same m_19078_ result, but only the server sends the chat line.
        if (!this.m_9236_().f_46443_) {
            talkTo(player);
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    /** Sends a short context-aware chat line. Subclasses override for special behaviour. */
    protected void talkTo(Player player) {
        // The busy pool is used whenever a target is set, and the friendly pool otherwise.
        String[] pool = (this.m_5448_() != null) ? WFBarks.HEDGE_BUSY : WFBarks.HEDGE_FRIENDLY;
        say(player, WFBarks.pick(pool, this.f_19796_));
    }

    public void say(Player player, String text) {
        // Builds a green "<speakerName>: " prefix followed by the line in white.
        Component line = Component.m_237113_(speakerName() + ": ")
                .m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237113_(text).m_130940_(ChatFormatting.WHITE));
        player.m_5661_(line, true);
    }

    /**
     * The name follows the synced variant, so it is correct once the variant is set.
     */
    protected String speakerName() { return isRanged() ? "Hedgeknight Archer" : "Hedgeknight"; }

    // ----- spawn -----

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance diff, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // The roll comes after super, so it decides the final weapon and goals.
        SpawnGroupData result = super.m_6518_(accessor, diff, reason, data, tag);
        // Roll: 35% ranged archers, otherwise melee.
        this.setRanged(this.f_19796_.m_188501_() < 0.35f);
        return result;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Both flags are saved so that loading can restore the variant and the veteran status.
        tag.m_128379_("WFRanged", this.isRanged());
        tag.m_128379_("WFFortVeteran", this.isFortVeteran());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The ranged flag is applied only when its key is present, which leaves the current
        // variant otherwise; the veteran flag is read every time.
        if (tag.m_128441_("WFRanged")) this.setRanged(tag.m_128471_("WFRanged"));
        this.setFortVeteran(tag.m_128471_("WFFortVeteran"));
    }

    @Override
    public ResourceLocation getSkinTexture() { return TEX; }
}
