/*
 * A faction trader and fighter that sells through the vanilla merchant interface. talkTo checks
 * provocation, hostility and sneaking in that order, then requires a rank of at least 1 with this
 * faction. It then builds or reuses a rank-priced offer list and opens trading for one player at a
 * time. Each completed trade raises that player's reputation by 1, which can lift their rank and
 * make the next talk rebuild the offers. It also targets proactively, fights in melee, follows a
 * leader, rallies troops every 100 ticks and is handed an axe when unarmed.
 */
package com.ixneria.entity;

import com.ixneria.entity.ai.FollowLeaderGoal;
import com.ixneria.faction.Faction;
import com.ixneria.faction.ReputationData;
import com.ixneria.registry.WFItems;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class QuartermasterEntity extends FactionEntity implements Merchant {
    private static final ResourceLocation RED_TEX = new ResourceLocation("ixneria",
            "textures/entity/quartermaster/red_quartermaster.png");
    private static final ResourceLocation BLUE_TEX = new ResourceLocation("ixneria",
            "textures/entity/quartermaster/blue_quartermaster.png");

    /**
     * The single current customer. While it is set, talkTo ignores other players, and each
     * completed trade credits reputation to this player; setting it to null frees the
     * quartermaster.
     */
    @Nullable private Player tradingPlayer;
    /**
     * Cached offers together with their use counts; rebuilt only when null or when the talking
     * player's rank differs from offersRank.
     */
    @Nullable private MerchantOffers offers;
    /**
     * Shared across all players, so a customer with a different rank from the last one also
     * triggers a rebuild and resets the use counts.
     */
    private int offersRank;

    public QuartermasterEntity(EntityType<? extends QuartermasterEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 44)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 6)
                .m_22268_(Attributes.f_22277_, 40)
                .m_22268_(Attributes.f_22284_, 8)
                .m_22268_(Attributes.f_22285_, 4)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Target goals come from the shared faction setup, then melee attack at priority 4 and
        // leader following at 5.
        addProactiveTargeting();
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.05, false));
        this.f_21345_.m_25352_(5, new FollowLeaderGoal(this));
    }

    @Override
    public void updateCombatGoals() {
        if (this.m_9236_().f_46443_) return;
        // An unarmed quartermaster gets an iron axe that never drops.
        if (this.m_21205_().m_41619_()) {
            // Only an empty main hand is filled, so a weapon already held stays in place.
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    // Rallies nearby troops every 5 seconds.
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Fires at ticks 50, 150, 250 and so on, only on the server and while alive, passing 24.0
        // to commandTroops.
        if (!this.m_9236_().f_46443_ && this.m_6084_() && this.f_19797_ % 100 == 50) {
            commandTroops(24.0);
        }
    }

    @Override
    protected void talkTo(Player player) {
        // Fighting us closes the exchange; provoked outranks everything.
        if (isProvoked()) {
            say(player, WFBarks.pick(WFBarks.PROVOKED, this.f_19796_));
            return;
        }
        // Hostility is checked after provocation and before any reputation lookup.
        if (isHostileToPlayer(player)) {
            say(player, WFBarks.pick(WFBarks.UNFRIENDLY, this.f_19796_));
            return;
        }
        // Reputation data needs a ServerLevel; on any other level the talk ends with no reply.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        ReputationData rep = ReputationData.get(sl);

        // Sneaking: report standing with both sides instead of trading.
        if (player.m_6144_()) { reportReputation(player, rep); return; }

        int rank = rep.getRank(player.m_20148_(), getFaction());
        // Rank 0 or below gets a refusal; rank 1 gets the three base offers, and rank 2 or more
        // adds two more.
        if (rank < 1) {
            say(player, WFBarks.pick(WFBarks.QUARTERMASTER_NO_TRUST, this.f_19796_));
            return;
        }
        // One trader at a time; the offers keep their uses until the rank changes their prices.
        if (this.tradingPlayer != null) return;
        // Example: a list built at rank 1 is rebuilt with fresh uses and the two extra offers once
        // the player reaches rank 2; at an unchanged rank, the old list and its spent uses remain.
        if (this.offers == null || rank != this.offersRank) { this.offers = buildOffers(rank); this.offersRank = rank; }
        // The trading player is set before the screen opens, and the rank is passed as the level
        // the screen shows.
        this.m_7189_(player);
        this.m_45301_(player, this.m_5446_(), rank);
    }

    private void reportReputation(Player player, ReputationData rep) {
        // Reads raw reputation with this faction and with its opposite, but the rank it reports
        // covers only this faction.
        int mine = rep.getRep(player.m_20148_(), getFaction());
        int theirs = rep.getRep(player.m_20148_(), getFaction().opposite());
        int rank = rep.getRank(player.m_20148_(), getFaction());
        say(player, "With us: " + mine + " (" + ReputationData.rankName(rank)
                + "). With the enemy: " + theirs + ".");
    }

    private MerchantOffers buildOffers(int rank) {
        // hornPrice below is max(5, 16 - 3 * rank): rank 1 gives 13, rank 3 gives 7, and rank 4
        // gives 4, which is raised to 5.
        MerchantOffers m = new MerchantOffers();
        // The horn gets cheaper with rank, never below 5.
        int hornPrice = Math.max(5, 16 - rank * 3);
        var horn = new ItemStack(getFaction() == Faction.RED
                ? WFItems.RED_WAR_HORN.get() : WFItems.BLUE_WAR_HORN.get());
        // Each offer takes the coin cost, the result, the maximum uses, the experience and a price
        // multiplier of 0, so the listed price is never scaled.
        m.add(new MerchantOffer(new ItemStack(Items.f_42616_, hornPrice),
                horn, 3, 2, 0.0F));
        m.add(new MerchantOffer(new ItemStack(Items.f_42616_, 2),
                new ItemStack(Items.f_42406_, 6), 8, 1, 0.0F));
        m.add(new MerchantOffer(new ItemStack(Items.f_42616_, 4),
                new ItemStack(Items.f_42412_, 24), 8, 1, 0.0F));
        if (rank >= 2) {
            m.add(new MerchantOffer(new ItemStack(Items.f_42616_, 6),
                    new ItemStack(Items.f_42383_), 3, 2, 0.0F));
            m.add(new MerchantOffer(new ItemStack(Items.f_42616_, 5),
                    new ItemStack(Items.f_42436_), 4, 2, 0.0F));
        }
        return m;
    }

    // ── Merchant interface ──
    public void m_7189_(@Nullable Player player) { this.tradingPlayer = player; }
    @Nullable public Player m_7962_() { return tradingPlayer; }
    /**
     * Never returns null, because it stores an empty list when none exists; since offersRank
     * starts at 0 and talkTo needs a rank of 1 or more, the first talk still rebuilds over it.
     */
    public MerchantOffers m_6616_() { return offers == null ? (offers = new MerchantOffers()) : offers; }
    /**
     * Outside replacement of the offers is ignored; the list changes only through buildOffers in
     * talkTo.
     */
    public void m_6255_(MerchantOffers offers) { }

    /** Every completed purchase raises the buyer's standing with this faction. */
    @Override
    public void m_6996_(MerchantOffer offer) {
        // Counts the use on the offer first, then credits 1 reputation to the current trader; with
        // no trader, or on a level that is not a ServerLevel, only the use is counted.
        offer.m_45374_();
        if (tradingPlayer != null && this.m_9236_() instanceof ServerLevel sl) {
            ReputationData.get(sl).addRep(tradingPlayer.m_20148_(), getFaction(), 1);
        }
    }
    /**
     * The remaining merchant hooks are fixed: no reaction to trade updates, zero experience, no
     * experience override and no progress bar.
     */
    @Override public void m_7713_(ItemStack stack) { }
    @Override public int m_7809_() { return 0; }
    @Override public void m_6621_(int xp) { }
    @Override public boolean m_7826_() { return false; }
    @Override public SoundEvent m_7596_() {
        return SoundEvents.f_12509_;
    }
    /**
     * Answers true on a client level and false on the server.
     */
    @Override public boolean m_183595_() { return this.m_9236_().f_46443_; }
    @Override public Component m_5446_() {
        // The speaker name coloured red or blue by faction; talkTo passes it as the trading screen
        // title.
        return Component.m_237113_(speakerName())
                .m_130940_(getFaction() == Faction.RED
                        ? ChatFormatting.RED : ChatFormatting.BLUE);
    }

    @Override protected String roleName() { return "Quartermaster"; }

    @Override
    public ResourceLocation getSkinTexture() {
        // Any faction other than RED gets the blue skin.
        return getFaction() == Faction.RED ? RED_TEX : BLUE_TEX;
    }
}
