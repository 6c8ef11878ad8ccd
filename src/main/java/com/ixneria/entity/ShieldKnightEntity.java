package com.ixneria.entity;

import com.ixneria.entity.ai.FollowLeaderGoal;
import com.ixneria.faction.Faction;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Shield-bearing knight. While the shield is intact it soaks 65% of damage dealt
 * by attackers and breaks for good after 15 such hits. A banner bearer carries the
 * faction banner instead of a shield and every 2 seconds grants Strength and
 * Resistance to nearby allies. While shielded, the knight draws enemies away from
 * weakened allies, medics and leaders. Shield hits and the banner flag are saved.
 */
public class ShieldKnightEntity extends FactionEntity {

    /**
     * Any faction other than RED is drawn with BLUE_TEX, as getSkinTexture shows.
     */
    private static final ResourceLocation RED_TEX = new ResourceLocation("ixneria", "textures/entity/knight/red_knight.png");
    private static final ResourceLocation BLUE_TEX = new ResourceLocation("ixneria", "textures/entity/knight/blue_knight.png");
    /**
     * Number of counted shield hits after which the offhand shield is removed and never handed
     * back.
     */
    private static final int SHIELD_DURABILITY = 15;

    /**
     * Starts at 0 and in this class only goes up, apart from being reloaded from the saved tag.
     */
    private int shieldHits;
    /**
     * While true the offhand holds a banner, so isShieldBroken() reports true: a bearer gets no
     * damage soak and never pulls enemies onto itself.
     */
    private boolean bannerBearer; // persisted

    public ShieldKnightEntity(EntityType<? extends ShieldKnightEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22285_, 3.0)
                .m_22268_(Attributes.f_22278_, 0.9)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    /**
     * Melee at priority 4 outranks following the leader at 5, so fighting wins over keeping
     * formation.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        addProactiveTargeting();
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.05D, true));
        this.f_21345_.m_25352_(5, new FollowLeaderGoal(this));
    }

    public boolean isBannerBearer() {
        return bannerBearer;
    }

    /**
     * Only sets the flag; the offhand item changes the next time updateCombatGoals runs.
     */
    public void setBannerBearer(boolean bannerBearer) {
        this.bannerBearer = bannerBearer;
    }

    @Override
    public void updateCombatGoals() {
        // Equipment is only handed out while f_46443_ is false.
        if (this.m_9236_().f_46443_) return;

        // MainHand: default weapon when empty.
        if (this.m_21205_().m_41619_()) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0f);
        }

        // Banner bearers carry the faction banner instead of a shield.
        if (bannerBearer) {
            // Any faction other than RED gets the second banner item.
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(
                    this.getFaction() == Faction.RED ? Items.f_42727_ : Items.f_42671_));
            this.m_21409_(EquipmentSlot.OFFHAND, 0f);
            // Returning here means a bearer is never given a shield, whatever shieldHits holds.
            return;
        }

        // OffHand: persistent shield until broken. updateCombatGoals refires on reload;
        // the shieldHits < SHIELD_DURABILITY guard keeps a broken shield broken.
        if (this.m_21206_().m_41619_() && shieldHits < SHIELD_DURABILITY) {
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
            this.m_21409_(EquipmentSlot.OFFHAND, 0f);
        }
    }

    /**
     * True whenever the offhand is not a shield: after breaking, for banner bearers, and before
     * updateCombatGoals has filled the slot.
     */
    public boolean isShieldBroken() {
        return !this.m_21206_().m_150930_(Items.f_42740_);
    }

    /**
     * The shielded flag is worked out from the state before the hit, so the hit that breaks the
     * shield is still reduced. Example: 10 damage while shielded passes 3.5 on to super.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean shielded = !this.m_9236_().f_46443_ && !isShieldBroken() && amount > 0
                && source.m_7639_() != null && !source.m_269533_(DamageTypeTags.f_276146_);
        // Soak 65% from any attacker. Damage without an attacking entity is not reduced.
        boolean hurt = super.m_6469_(source, shielded ? amount * 0.35f : amount);
        // Only a hit the knight takes wears the shield, not one its hurt time ignores.
        if (shielded && hurt) {
            shieldHits++;
            // Pitch varies randomly between 0.9 and 1.1.
            this.m_5496_(SoundEvents.f_12346_, 1.0f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
            if (shieldHits >= SHIELD_DURABILITY) {
                // Clearing the slot makes isShieldBroken() true; updateCombatGoals will not refill
                // it because shieldHits is now at SHIELD_DURABILITY.
                this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                this.m_5496_(SoundEvents.f_12347_, 1.0f, 1.0f);
            }
        }
        return hurt;
    }

    /**
     * Banner bearers buff nearby allies every 2 seconds. While the shield is intact,
     * the knight pulls the first enemy found that is targeting a weakened ally,
     * a medic or a leader onto itself.
     */
    @Override
    public void m_8107_() {
        // Runs every 40 ticks. Each effect lasts 100 ticks, so it is renewed before it runs out
        // while allies stay within 12 blocks.
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && this.m_6084_() && bannerBearer
                && this.f_19797_ % 40 == 0) {
            Faction f = this.getFaction();
            List<FactionEntity> allies = this.m_9236_().m_6443_(FactionEntity.class,
                    this.m_20191_().m_82400_(12.0),
                    e -> e.m_6084_() && e.getFaction() == f);
            for (FactionEntity ally : allies) {
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 0, true, false)); // Strength I
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0, true, false)); // Resistance I
            }
        }
        // Checked every 20 ticks, so it also fires on the ticks the banner pulse uses; a bearer
        // never gets here because its offhand is not a shield.
        if (!this.m_9236_().f_46443_ && this.m_6084_() && !this.isShieldBroken()
                && this.f_19797_ % 20 == 0) {
            for (Mob m : this.m_9236_().m_6443_(Mob.class,
                    this.m_20191_().m_82400_(14.0), this::isEnemy)) {
                LivingEntity t = m.m_5448_();
                // Weakened means below 40% of max health: an ally with 40 max health qualifies
                // below 16.
                if (t instanceof FactionEntity ally
                        && ally != this
                        && ally.getFaction() == this.getFaction()
                        && (ally.m_21223_() < ally.m_21233_() * 0.4f
                                || ally instanceof MedicEntity || ally instanceof LeaderEntity)) {
                    m.m_6710_(this);
                    // Keeps any target the knight already has; only an idle knight turns on the
                    // redirected mob.
                    if (this.m_5448_() == null) this.m_6710_(m);
                    // Only the first matching enemy is redirected per check; others wait for a
                    // later check.
                    break;
                }
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The key names must match the ones read in m_7378_.
        super.m_7380_(tag);
        tag.m_128405_("WFShieldHits", shieldHits);
        tag.m_128379_("WFBanner", bannerBearer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without these keys gives 0 and false, so it loads as an intact shieldbearer.
        shieldHits = tag.m_128451_("WFShieldHits");
        bannerBearer = tag.m_128471_("WFBanner");
        // Re-apply the slot contents after loading.
        if (!bannerBearer && shieldHits >= SHIELD_DURABILITY) {
            this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_); // keep the broken shield broken
        }
        // Must come after both fields are read, because it decides the offhand from them.
        updateCombatGoals();
    }

    @Override
    protected String roleName() {
        return bannerBearer ? "Banner Bearer" : "Shieldbearer";
    }

    @Override
    public ResourceLocation getSkinTexture() {
        return this.getFaction() == Faction.RED ? RED_TEX : BLUE_TEX;
    }
}
