/*
 * Implements a Hedgeknight that trades: it keeps the parent's combat, regeneration and
 * conversation handling, but drops the parent's mob-seeking target goal, forces the melee variant
 * on spawn, and answers a talk request by opening a merchant screen. talkTo builds the offer list
 * on first use and keeps it in the offers field rather than rebuilding it. tradingPlayer marks the
 * one current customer; it is set through m_7189_ before m_45301_ is called. Every offer is priced
 * in the same item, Items.f_42616_.
 */
package com.ixneria.entity;

import com.ixneria.registry.WFItems;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Hedgeknight Quartermaster — the trading Hedgeknight. Always melee, does not
 * seek out targets itself, and opens a trading screen when talked to outside
 * of combat.
 */
public class HedgeQuartermasterEntity extends HedgeknightEntity implements Merchant {

    /**
     * Skin returned by getSkinTexture, used in place of the parent's hedgeknight.png.
     */
    private static final ResourceLocation TEX =
            new ResourceLocation("ixneria", "textures/entity/hedgeknight/hedgeknight_quartermaster.png");

    /**
     * Non-null while a customer is set; talkTo refuses any other player until m_7189_ is called
     * again with null.
     */
    @Nullable private Player tradingPlayer;
    /**
     * Null until first needed; m_6616_ and talkTo both fill it lazily.
     */
    @Nullable private MerchantOffers offers;

    public HedgeQuartermasterEntity(EntityType<? extends HedgeQuartermasterEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Same seven attributes as the parent, with four values raised: the first from 36 to 44, the
     * fourth from 6 to 8, the fifth from 2 to 4 and the sixth from 0.4 to 0.5.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 44.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22285_, 4.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22277_, 36.0D);
    }

    @Override
    protected void m_8099_() {
        // The parent must register its goals first, because the removal below can only drop goals
        // that are already in the target selector.
        super.m_8099_();
        // Drops the parent's priority-2 NearestAttackableTargetGoal and keeps HurtByTargetGoal, so
        // this knight only fights back when it is hurt.
        this.f_21346_.m_262460_(g -> g instanceof NearestAttackableTargetGoal);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        // Runs after super because the parent's m_6518_ rolls a 35% ranged chance; this call
        // overrides that roll, re-equips the melee weapon and rebuilds the combat goals.
        this.setRanged(false);
        return result;
    }

    @Override
    protected void talkTo(Player player) {
        // If engaged in combat, fall back to dialogue.
        if (this.m_5448_() != null) {
            // Returns before any trade logic, so no screen opens while a target is set.
            say(player, WFBarks.pick(WFBarks.HEDGE_BUSY, this.f_19796_));
            return;
        }
        if (tradingPlayer != null) return; // one trader at a time
        say(player, WFBarks.pick(WFBarks.HEDGE_TRADER, this.f_19796_));
        if (offers == null) offers = buildOffers(); // kept, so each offer's uses count
        // The customer must be set before the screen opens, so that m_7962_ already returns this
        // player.
        m_7189_(player);
        // The title shown is the green name from m_5446_.
        m_45301_(player, this.m_5446_(), 1);
    }

    /**
     * Builds eight offers, each paid in Items.f_42616_ at counts from 2 to 12, with use limits
     * from 2 to 8; for example, the war horn costs 12 and has a limit of 2.
     */
    private MerchantOffers buildOffers() {
        MerchantOffers o = new MerchantOffers();
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 2),
                new ItemStack(Items.f_42406_, 6), 8, 1, 0.0f));
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 4),
                new ItemStack(Items.f_42412_, 24), 8, 1, 0.0f));
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 6),
                new ItemStack(Items.f_42383_), 3, 1, 0.0f));
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 3),
                new ItemStack(Items.f_42000_, 16), 8, 1, 0.0f));
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 5),
                new ItemStack(Items.f_42436_), 4, 1, 0.0f));
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 7),
                new ItemStack(Items.f_42740_), 3, 1, 0.0f));
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 12),
                new ItemStack(WFItems.HEDGE_WAR_HORN.get()), 2, 1, 0.0f)); // War Horn
        o.add(new MerchantOffer(new ItemStack(Items.f_42616_, 8),
                PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43623_), 4, 1, 0.0f));
        return o;
    }

    @Override public void m_7189_(@Nullable Player player) { this.tradingPlayer = player; }
    @Nullable @Override public Player m_7962_() { return tradingPlayer; }
    /**
     * Never returns null: if nothing has been built yet, it stores and returns an empty list.
     */
    @Override public MerchantOffers m_6616_() {
        if (offers == null) offers = new MerchantOffers();
        return offers;
    }
    /**
     * Ignores lists passed in, so the list built here stays the only one.
     */
    @Override public void m_6255_(MerchantOffers offers) { }
    @Override public void m_6996_(MerchantOffer offer) { offer.m_45374_(); }
    @Override public void m_7713_(ItemStack stack) { }
    @Override public int m_7809_() { return 0; }
    @Override public void m_6621_(int xp) { }
    @Override public boolean m_7826_() { return false; }
    @Override public SoundEvent m_7596_() { return SoundEvents.f_12509_; }
    /**
     * Reports the level's f_46443_ flag, the same side check the parent uses before its
     * server-only work.
     */
    @Override public boolean m_183595_() { return this.m_9236_().f_46443_; }

    /**
     * Replaces the parent's archer-or-knight choice, so say() always prefixes this fixed name.
     */
    @Override protected String speakerName() { return "Hedgeknight Quartermaster"; }
    @Override public Component m_5446_() {
        return Component.m_237113_("Hedgeknight Quartermaster").m_130940_(ChatFormatting.GREEN);
    }

    @Override public ResourceLocation getSkinTexture() { return TEX; }
}
