package com.ixneria.entity;

import com.ixneria.Balance;
import com.ixneria.entity.ai.FactionHurtByTargetGoal;
import com.ixneria.entity.ai.GuardCampGoal;
import com.ixneria.entity.ai.NearestFactionEnemyGoal;
import com.ixneria.entity.ai.PatrolGoal;
import com.ixneria.faction.Faction;
import com.ixneria.faction.ReputationData;
import com.ixneria.util.WFWater;
import com.ixneria.war.WarManager;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Base for all faction combatants: faction side, buff tier, camp orders, conversations and
 * player hostility. Faction, buffs, provocation and camp state persist via NBT + synced data.
 */
public abstract class FactionEntity extends Monster
        implements SkinTextured, CombatAware, Conversable {

    /**
     * The side is stored as a single boolean: true is RED and false is BLUE.
     */
    private static final EntityDataAccessor<Boolean> DATA_RED =
            SynchedEntityData.m_135353_(FactionEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_BUFF =
            SynchedEntityData.m_135353_(FactionEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_PROVOKED =
            SynchedEntityData.m_135353_(FactionEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_IN_COMBAT =
            SynchedEntityData.m_135353_(FactionEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Fixed ids let setModifier remove the previous modifier before adding the new one. Changing
     * these ids would leave the old modifiers on mobs saved with them.
     */
    private static final UUID BUFF_ARMOR_ID = UUID.fromString("6f2c1e10-0000-4000-8000-00000000a001");
    private static final UUID BUFF_TOUGH_ID = UUID.fromString("6f2c1e10-0000-4000-8000-00000000a002");
    private static final UUID BUFF_DMG_ID   = UUID.fromString("6f2c1e10-0000-4000-8000-00000000a003");
    /**
     * These are added per tier. For example, tier 3 gives +6 armour, +3 toughness and +1.5 attack
     * damage.
     */
    private static final double ARMOR_PER_TIER = 2.0;
    private static final double TOUGH_PER_TIER = 1.0;
    private static final double DMG_PER_TIER   = 0.5;

    /** The camp position this mob works from, if any. */
    @Nullable private BlockPos campAnchor;

    public enum CampOrder { NONE, GUARD, SCOUT, MIGRATE, PATROL }
    private CampOrder campOrder = CampOrder.NONE;
    private int strayTicks; // how long they've been too far from their camp
    private boolean abandoned; // a group that gave up its anchor
    @Nullable private UUID conversePartner;
    private int converseTicks;

    protected FactionEntity(EntityType<? extends FactionEntity> type, Level level) {
        super(type, level);
        // An 8.0 water malus makes the pathfinder prefer walking routes over swimming.
        this.m_21441_(BlockPathTypes.WATER, 8.0f);
    }

    @Nullable public BlockPos getCampAnchor() { return campAnchor; }

    public CampOrder getCampOrder() { return campOrder; }

    /**
     * A null anchor makes handleLeash and teleportNearCamp do nothing.
     */
    public void setCampOrder(CampOrder order, @Nullable BlockPos anchor) {
        this.campOrder = order;
        this.campAnchor = anchor;
    }

    /**
     * Marks this group as having had to abandon its camp: it drops its order and anchor, and is
     * no longer kept persistent.
     */
    public void abandon() {
        this.abandoned = true;
        this.campOrder = CampOrder.NONE;
        this.campAnchor = null;
    }

    /** An abandoned group is never persistence-required. */
    @Override
    public boolean m_21532_() {
        return !abandoned && super.m_21532_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!m_9236_().f_46443_ && this.m_20202_() instanceof Boat boat && WFWater.isWarBoat(boat)) {
            boat.m_146870_(); // otherwise the boat is stranded in the water
        }
        super.m_142687_(reason);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The side defaults to RED until spawn or load sets it.
        this.f_19804_.m_135372_(DATA_RED, true);
        this.f_19804_.m_135372_(DATA_BUFF, 0);
        this.f_19804_.m_135372_(DATA_PROVOKED, false);
        this.f_19804_.m_135372_(DATA_IN_COMBAT, false);
    }

    /** True while this mob has a target; synced so the client can read it. */
    @Override public boolean isInCombat() { return this.f_19804_.m_135370_(DATA_IN_COMBAT); }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Faction-wide organization: guard their anchor / march together, then live their life.
        this.f_21345_.m_25352_(5, new GuardCampGoal(this));
        this.f_21345_.m_25352_(5, new PatrolGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.9));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Retaliate against whoever hurts them.
        this.f_21346_.m_25352_(1, new FactionHurtByTargetGoal(this));
    }

    /** Seek out nearby enemies. Subclasses that engage on their own add this. */
    protected void addProactiveTargeting() {
        this.f_21346_.m_25352_(2,
                new NearestFactionEnemyGoal(this));
    }

    public Faction getFaction() {
        return this.f_19804_.m_135370_(DATA_RED) ? Faction.RED : Faction.BLUE;
    }

    public void setFaction(Faction faction) {
        this.f_19804_.m_135381_(DATA_RED, faction == Faction.RED);
    }

    public int getBuffTier() { return this.f_19804_.m_135370_(DATA_BUFF); }

    public void setBuffTier(int tier) {
        // Negative tiers are clamped to 0, and the attributes follow right away.
        this.f_19804_.m_135381_(DATA_BUFF, Math.max(0, tier));
        updateBuffAttributes();
    }

    /** Lowers the buff tier by one, never below zero. */
    public void onHealedByMedic() {
        if (getBuffTier() > 0) {
            setBuffTier(getBuffTier() - 1);
        }
    }

    /** Mirrors the buff tier into armour, toughness and attack damage modifiers. */
    public void updateBuffAttributes() {
        // Modifiers are changed only on the server.
        if (this.m_9236_().f_46443_) return;
        int tier = getBuffTier();
        setModifier(Attributes.f_22284_, BUFF_ARMOR_ID, "wf_buff_armor", tier * ARMOR_PER_TIER,
                AttributeModifier.Operation.ADDITION);
        setModifier(Attributes.f_22285_, BUFF_TOUGH_ID, "wf_buff_tough", tier * TOUGH_PER_TIER,
                AttributeModifier.Operation.ADDITION);
        setModifier(Attributes.f_22281_, BUFF_DMG_ID, "wf_buff_dmg", tier * DMG_PER_TIER,
                AttributeModifier.Operation.ADDITION);
    }

    protected void setModifier(Attribute attribute, UUID id,
                               String name, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = this.m_21051_(attribute);
        if (inst == null) return;
        inst.m_22120_(id); // always replace, so repeated updates never stack
        // Tier 0 leaves no modifier at all, rather than one with a zero amount.
        if (amount != 0) inst.m_22125_(new AttributeModifier(id, name, amount, op));
    }

    /** Hook for subclasses to adjust their combat setup; called on spawn and load. */
    public void updateCombatGoals() {}

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_) {
            // Mirror combat state to synced data so client-side renderers can read it.
            this.f_19804_.m_135381_(DATA_IN_COMBAT, this.m_5448_() != null);
            WFWater.tick(this, campAnchor);
            handleLeash();
            handleConversation();
        }
    }

    // ---- Conversation ------------------------------------------------------

    /** Enters or leaves a conversation with the given player. */
    @Override public void setConversing(Player player, boolean start) {
        // 600 ticks is 30 seconds. Starting with any player replaces the current partner and
        // resets the timer.
        if (start) { this.conversePartner = player.m_20148_(); this.converseTicks = 600; }
        else if (player.m_20148_().equals(this.conversePartner)) this.conversePartner = null;
    }

    /**
     * While in a conversation, stand still and face the partner. Drops out if the partner is
     * gone, the timer runs out, a target is acquired, or the partner is over 10 blocks away.
     */
    private void handleConversation() {
        if (this.conversePartner == null) return;
        // The partner is looked up by UUID in this level only, so a partner who is gone or in
        // another level ends the conversation.
        Player player = this.m_9236_().m_46003_(this.conversePartner);
        // The timer counts down only inside this check. 100.0 is 10 blocks squared.
        if (player == null || --this.converseTicks <= 0
                || this.m_5448_() != null
                || this.m_20280_(player) > 100.0) {
            this.conversePartner = null; // natural exit: out of range / timed out
            return;
        }
        // This runs every tick, so stopping navigation each time keeps the mob in place.
        this.m_21573_().m_26573_();
        this.m_21563_().m_24960_(player, 30.0f, 30.0f);
    }

    /**
     * A member of a static camp (not {@code MIGRATE} / {@code PATROL}) that stays more than 64
     * blocks from its anchor for over 400 ticks is teleported back near it. Members who are
     * mid-fight or riding are left alone.
     */
    private void handleLeash() {
        // Every exempt case resets the counter, so the stray time must be unbroken to trigger a
        // teleport.
        if (campAnchor == null || campOrder == CampOrder.MIGRATE || campOrder == CampOrder.PATROL
                || m_5448_() != null || this.m_20159_()) {
            strayTicks = 0;
            return;
        }
        // Horizontal distance only, measured to the centre of the anchor block; height is ignored.
        double dx = this.m_20185_() - (campAnchor.m_123341_() + 0.5);
        double dz = this.m_20189_() - (campAnchor.m_123343_() + 0.5);
        // 64 blocks squared is 4096.
        if (dx * dx + dz * dz > 64.0 * 64.0) {
            // 20 s away from the camp: warp them back.
            if (++strayTicks > 400) {
                teleportNearCamp();
                strayTicks = 0;
            }
        } else {
            strayTicks = 0;
        }
    }

    private void teleportNearCamp() {
        if (campAnchor == null || !(this.m_9236_() instanceof ServerLevel level)) return;
        // Random offset of -5 to +5 blocks on each axis around the anchor centre.
        double x = campAnchor.m_123341_() + 0.5 + (f_19796_.m_188500_() * 10 - 5);
        double z = campAnchor.m_123343_() + 0.5 + (f_19796_.m_188500_() * 10 - 5);
        // Y comes from the heightmap, so the mob lands on the surface and not at the anchor's
        // height.
        BlockPos spot = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(x, campAnchor.m_123342_(), z));
        this.m_21573_().m_26573_();
        this.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
    }

    // ---- Combat rules: hostile to the opposite faction & hostile players ----

    public boolean isSameFaction(Entity other) {
        return other instanceof FactionEntity fm && fm.getFaction() == this.getFaction();
    }

    /** Same-faction mobs are always allies. */
    @Override
    public boolean m_7307_(Entity other) {
        // Faction mobs are judged only by side, and the base rule is not consulted for them.
        if (other instanceof FactionEntity fm) return fm.getFaction() == this.getFaction();
        return super.m_7307_(other);
    }

    public boolean isEnemy(LivingEntity target) {
        // Null, self and dead targets are never enemies.
        if (target == null || target == this || !target.m_6084_()) return false;
        if (target instanceof FactionEntity fm) return fm.getFaction() != this.getFaction();
        if (target instanceof HedgeknightEntity) return false;
        if (target instanceof Player player) return isHostileToPlayer(player);
        // Any other mob is an enemy only while it targets this mob or a same-faction ally.
        if (target instanceof Mob mob) {
            LivingEntity theirTarget = mob.m_5448_();
            return theirTarget == this
                    || (theirTarget instanceof FactionEntity ally && ally.getFaction() == this.getFaction());
        }
        return false;
    }

    /** Whether THIS faction should attack this player. */
    public boolean isHostileToPlayer(Player player) {
        if (player.m_7500_() || player.m_5833_()) return false;
        if (isProvoked()) return true; // a real hit always overrides state
        if (campOrder == CampOrder.PATROL) return false; // patrolling knights stay peaceful
        if (this.m_9236_() instanceof ServerLevel level) {
            int rep = ReputationData.get(level).getRep(player.m_20148_(), getFaction());
            // Reputation of -10 or lower makes this faction hostile; -9 is still tolerated. Off
            // the server, reputation never causes hostility.
            return rep <= -10;
        }
        return false;
    }

    /**
     * Rally nearby same-faction knights: ranged ones without a target that can see ours take it
     * on, and any without an order are set to guard this camp (or our position).
     */
    protected void commandTroops(double radius) {
        LivingEntity target = m_5448_();
        BlockPos anchor = campAnchor != null ? campAnchor : m_20183_();
        // Only knights of this faction within the radius of this mob's bounding box are counted,
        // which includes this mob if it is a KnightEntity.
        for (KnightEntity kn : m_9236_().m_6443_(KnightEntity.class,
                m_20191_().m_82400_(radius),
                k -> k.getFaction() == getFaction() && k.m_6084_())) {
            // Only ranged knights that have no target and can see ours take it on. 500 is about 22
            // blocks squared.
            if (target != null && !target.m_5842_() && kn.isRanged()
                    && kn.m_5448_() == null && kn.m_20280_(target) < 500.0
                    && kn.m_21574_().m_148306_(target)) {
                kn.m_6710_(target);
            }
            // An existing order is never overwritten; only NONE becomes GUARD.
            if (kn.getCampOrder() == CampOrder.NONE) kn.setCampOrder(CampOrder.GUARD, anchor);
        }
    }

    public boolean isProvoked() { return this.f_19804_.m_135370_(DATA_PROVOKED); }

    public void setProvoked(boolean provoked) { this.f_19804_.m_135381_(DATA_PROVOKED, provoked); }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The off-hand call is passed on, so one click is handled once.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (!this.m_9236_().f_46443_) talkTo(player);
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    /**
     * Reply to the interacting player with a contextual line. Provoked overrides everything;
     * patrolling knights share a dedicated pool; others call out when busy or hostile,
     * otherwise trade a small friendly line.
     */
    protected void talkTo(Player player) {
        if (isProvoked()) {
            say(player, WFBarks.pick(WFBarks.PROVOKED, this.f_19796_));
        } else if (campOrder == CampOrder.PATROL) {
            say(player, WFBarks.pick(m_5448_() != null ? WFBarks.KNIGHT_BUSY : WFBarks.PATROL_TALK, this.f_19796_));
        } else if (m_5448_() != null) {
            say(player, WFBarks.pick(WFBarks.KNIGHT_BUSY, this.f_19796_));
        } else if (isHostileToPlayer(player)) {
            say(player, WFBarks.pick(WFBarks.UNFRIENDLY, this.f_19796_));
        } else {
            say(player, WFBarks.pick(WFBarks.KNIGHT_FRIENDLY, this.f_19796_));
        }
    }

    /** Show a coloured "Name: text" line on the player's action bar. */
    public void say(Player player, String text) {
        ChatFormatting color = getFaction() == Faction.RED
                ? ChatFormatting.RED : ChatFormatting.BLUE;
        Component line = Component
                .m_237113_(speakerName() + ": ").m_130940_(color)
                .m_7220_(Component.m_237113_(text)
                        .m_130940_(ChatFormatting.WHITE));
        // true shows the line on the action bar instead of in chat.
        player.m_5661_(line, true);
    }

    protected String speakerName() { return (getFaction() == Faction.RED ? "Red " : "Blue ") + roleName(); }

    protected String roleName() { return "Knight"; }

    /** Uses the regular Monster spawn rules. */
    public static boolean checkFactionSpawnRules(EntityType<? extends FactionEntity> type,
                                                  ServerLevelAccessor level, MobSpawnType reason,
                                                  BlockPos pos, RandomSource random) {
        return Monster.m_219019_(type, level, reason, pos, random);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        // The side is a coin flip at spawn.
        this.setFaction(this.f_19796_.m_188499_() ? Faction.RED : Faction.BLUE);
        // Spawn at buff tier 3, then give them full health against that buffed maximum.
        this.setBuffTier(Balance.BASE_BUFF_TIER);
        this.updateCombatGoals();
        this.m_21153_(this.m_21233_());
        return result;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().f_46443_) {
            // Runs only on the server, before the vanilla death handling.
            WarManager.onFactionDeath(this);
            // If sitting in a war boat, remove it on death so the boat isn't stranded in the water.
            if (this.m_20202_() instanceof Boat boat && WFWater.isWarBoat(boat)) {
                boat.m_146870_();
            }
        }
        super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("WFRed", getFaction() == Faction.RED);
        tag.m_128405_("WFBuff", getBuffTier());
        tag.m_128379_("WFProvoked", isProvoked());
        // Stored by ordinal, so reordering CampOrder changes what saved mobs load as.
        tag.m_128405_("WFOrder", campOrder.ordinal());
        tag.m_128379_("WFAbandoned", abandoned);
        if (campAnchor != null) tag.m_128356_("WFAnchor", campAnchor.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key keeps the current value. Provoked and abandoned read as false when they
        // are absent.
        if (tag.m_128441_("WFRed")) setFaction(tag.m_128471_("WFRed") ? Faction.RED : Faction.BLUE);
        if (tag.m_128441_("WFBuff")) setBuffTier(tag.m_128451_("WFBuff"));
        setProvoked(tag.m_128471_("WFProvoked"));
        // An ordinal past the end is clamped to the last order.
        campOrder = CampOrder.values()[Math.min(tag.m_128451_("WFOrder"), CampOrder.values().length - 1)];
        // The anchor is stored as a packed long and read back from it.
        campAnchor = tag.m_128441_("WFAnchor") ? BlockPos.m_122022_(tag.m_128454_("WFAnchor")) : null;
        abandoned = tag.m_128471_("WFAbandoned");
        updateCombatGoals();
    }

    @Override
    public abstract ResourceLocation getSkinTexture();
}
