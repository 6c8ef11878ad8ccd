/*
 * A hireable fighter that idles in TAVERN mode until a player pays its fee, then follows that
 * player or holds a guard post on command. Owner UUID and mode live in synced entity data so
 * either side can read them, while the guard post, its facing and the awaiting-post flag are plain
 * fields. Targets come from two paths: a replacement target goal that only accepts mobs attacking
 * the merc or its owner, and a periodic assist check in the tick. Both go through the overridden
 * target setter, which refuses the owner. Marking a post takes two steps, commandAwaitPost and
 * then assignPost, which switches the mode to GUARD.
 */
package com.ixneria.entity;

import com.ixneria.client.MercScreenOpener;
import com.ixneria.entity.ai.MercFollowOwnerGoal;
import com.ixneria.entity.ai.MercGuardPostGoal;
import com.ixneria.entity.ai.OpenFenceGateGoal;
import com.ixneria.entity.ai.StayInsideGoal;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public abstract class MercEntity extends HedgeknightEntity {

    /**
     * Stored by ordinal in DATA_MODE and in saved data, so reordering or inserting constants
     * changes what existing values mean.
     */
    public enum Mode { TAVERN, FOLLOW, GUARD }

    /**
     * An empty Optional means unhired; isHired, isOwnedBy and getOwner all read through
     * getOwnerUUID.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(MercEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.m_135353_(MercEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Set by assignPost and cleared by commandFollow, and written to the save, together with
     * guardYaw, only when non-null.
     */
    @Nullable private BlockPos guardPos;
    private float guardYaw;
    /**
     * Neither synced nor saved, so a pending post request is lost when the entity reloads.
     */
    private boolean awaitingPost; // true while the owner picks a guard post

    protected MercEntity(EntityType<? extends MercEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers both synced values with their defaults: no owner and TAVERN.
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
        this.f_19804_.m_135372_(DATA_MODE, Mode.TAVERN.ordinal());
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Drop the inherited target-on-sight goals; mercs only answer threats.
        this.f_21346_.m_262460_(goal -> goal instanceof NearestAttackableTargetGoal);
        // The predicate runs in order: TAVERN rejects everything, faction and hedgeknight entities
        // are never picked, and any other mob qualifies only when its current target is this merc
        // or a player who owns it. For example, a zombie targeting the owner passes, and one
        // targeting another player fails.
        this.f_21346_.m_25352_(2,
                new NearestAttackableTargetGoal<Mob>(this, Mob.class, 10, true, false,
                        entity -> {
                            // Only mobs that target this merc or its owner.
                            if (getMode() == Mode.TAVERN) return false; // not field-ready
                            if (entity instanceof FactionEntity
                                    || entity instanceof HedgeknightEntity) return false;
                            if (!(entity instanceof Mob mob)) return false;
                            if (mob.m_5448_() != this) {
                                LivingEntity target = mob.m_5448_();
                                if (!(target instanceof Player player) || !isOwnedBy(player)) return false;
                            }
                            return true;
                        }) {
                    // Checked before super, so in TAVERN the goal fails without running its entity
                    // search at all.
                    @Override public boolean m_8036_() {
                        return getMode() != Mode.TAVERN && super.m_8036_();
                    }
                });
        this.f_21345_.m_25352_(2, new OpenFenceGateGoal(this));
        this.f_21345_.m_25352_(3, new MercFollowOwnerGoal(this));
        this.f_21345_.m_25352_(3, new MercGuardPostGoal(this));
        this.f_21345_.m_25352_(4, new StayInsideGoal(this));
    }

    // Mercs always spawn as melee fighters.
    @Nullable
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData data,
            @Nullable CompoundTag tag) {
        // setRanged runs after super so it overrides whatever the parent's spawn setup chose.
        SpawnGroupData result =
                super.m_6518_(level, difficulty, reason, data, tag);
        setRanged(false);
        return result;
    }

    // ── Combat doctrine ──
    // A hired merc goes after whatever hurt its owner, or else what the owner last hit.
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs on the server, only for a hired merc with no current target, and only when the tick
        // count is divisible by 10.
        if (!this.m_9236_().f_46443_ && isHired() && m_5448_() == null
                && this.f_19797_ % 10 == 0) {
            Player owner = getOwner();
            // The distance is squared, so 32 * 32 = 1024 means the owner must be within 32 blocks.
            if (owner != null && m_20280_(owner) < 32 * 32) {
                LivingEntity threat = owner.m_21188_();
                // If the owner's attacker is dead, out of range or otherwise rejected, the owner's
                // last hit target is tried instead, and a target is set only if that one passes
                // the same check.
                if (!isValidAssist(owner, threat)) threat = owner.m_21214_();
                if (isValidAssist(owner, threat)) m_6710_(threat);
            }
        }
    }

    /** Something worth the leash breaking for: alive, near, not us. */
    private boolean isValidAssist(Player owner, @Nullable LivingEntity threat) {
        // Rejects another merc hired by the same owner by comparing owner UUIDs; range uses the
        // same squared limit of 1024, measured from this merc.
        return threat != null && threat.m_6084_() && threat != this && threat != owner
                && !(threat instanceof MercEntity merc
                     && owner.m_20148_().equals(merc.getOwnerUUID()))
                && m_20280_(threat) < 32 * 32;
    }

    // ── Hiring state ──

    @Nullable public UUID getOwnerUUID() { return this.f_19804_.m_135370_(DATA_OWNER).orElse(null); }
    public boolean isHired() { return getOwnerUUID() != null; }
    public boolean isOwnedBy(Player player) {
        // False for an unhired merc, since a player's UUID never equals null.
        return player.m_20148_().equals(getOwnerUUID());
    }
    @Nullable public Player getOwner() {
        UUID id = getOwnerUUID();
        // Looks the player up in this merc's level by UUID, so it returns null when the owner is
        // not in that level.
        return id == null ? null : this.m_9236_().m_46003_(id);
    }

    public Mode getMode() {
        // Clamps the stored ordinal to the last constant: a stored 5 gives min(5, 2) = 2, which is
        // GUARD.
        return Mode.values()[Math.min(this.f_19804_.m_135370_(DATA_MODE), Mode.values().length - 1)];
    }
    public void setMode(Mode mode) { this.f_19804_.m_135381_(DATA_MODE, mode.ordinal()); }

    public boolean isAwaitingPost() { return awaitingPost; }
    @Nullable public BlockPos getGuardPos() { return guardPos; }
    public float getGuardYaw() { return guardYaw; }
    public void setGuardYaw(float yaw) { this.guardYaw = yaw; }

    /** What a mercenary of this tier costs to hire, in emeralds. */
    public abstract int hireCost();

    // ── Owner commands ──

    /** Takes the hire fee from the player's inventory and binds the merc to them. */
    public void tryHire(ServerPlayer player) {
        if (isHired()) {
            // A merc hired by anyone, this same player included, only speaks, and nothing is
            // charged.
            say(player, WFBarks.pick(WFBarks.MERC_TAKEN, this.f_19796_));
            return;
        }
        int cost = hireCost();
        // Counts every stack of the coin item; when the abilities flag below is set, both the
        // shortfall check and the removal are skipped.
        int coins = player.m_150109_().m_18947_(Items.f_42616_);
        if (coins < cost && !player.m_150110_().f_35937_) {
            say(player, WFBarks.pick(WFBarks.MERC_NO_COIN, this.f_19796_));
            return;
        }
        if (!player.m_150110_().f_35937_) {
            int remaining = cost;
            // Takes coins stack by stack from slot 0 until the cost is covered. Example: with a
            // cost of 10 and stacks of 4 then 64, it takes 4, then 6, leaving 58, and the loop
            // stops once remaining reaches 0.
            for (int i = 0; i < player.m_150109_().m_6643_() && remaining > 0; i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (stack.m_150930_(Items.f_42616_)) {
                    int take = Math.min(remaining, stack.m_41613_());
                    stack.m_41774_(take);
                    remaining -= take;
                }
            }
        }
        // Ownership is set only after payment, and the mode moves straight to FOLLOW.
        this.f_19804_.m_135381_(DATA_OWNER, Optional.of(player.m_20148_()));
        setMode(Mode.FOLLOW);
        // The origin position with radius -1 clears any position restriction, so the merc is free
        // to leave where it stood.
        this.m_21446_(BlockPos.f_121853_, -1);
        say(player, WFBarks.pick(WFBarks.MERC_HIRED, this.f_19796_));
    }

    /** Hired: follow the owner again, dropping any guard post. */
    public void commandFollow(ServerPlayer player) {
        // Silently ignores anyone but the owner, including every player while the merc is unhired.
        if (!isOwnedBy(player)) return;
        this.awaitingPost = false;
        this.guardPos = null;
        setMode(Mode.FOLLOW);
        say(player, WFBarks.pick(WFBarks.MERC_ACK_FOLLOW, this.f_19796_));
    }

    /** Hired: wait until the owner marks a guard post. */
    public void commandAwaitPost(ServerPlayer player) {
        if (!isOwnedBy(player)) return;
        // The mode is left as it was; only assignPost switches to GUARD.
        this.awaitingPost = true;
        say(player, WFBarks.pick(WFBarks.MERC_POST_PROMPT, this.f_19796_));
    }

    /** Ends the wait and plants the merc at the post, facing the way the player faces. */
    public void assignPost(ServerPlayer player, BlockPos pos) {
        if (!isOwnedBy(player)) return;
        this.awaitingPost = false;
        this.guardPos = pos;
        // Stores the player's yaw rather than the merc's, so the post faces the way the owner
        // looked when marking it.
        this.guardYaw = player.m_146908_();
        setMode(Mode.GUARD);
        say(player, WFBarks.pick(WFBarks.MERC_ACK_POST, this.f_19796_));
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Off-hand calls pass, so each click is handled once, by the main-hand call.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Only the client opens the screen; the hire and command methods take a ServerPlayer and
        // are called on the server side.
        if (this.m_9236_().f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> MercScreenOpener.open(this));
        }
        // The result depends on the side: success on the client and consume on the server.
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    // Never turn on the owner.
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // A call that would target the owner does nothing and keeps the current target; other
        // players and null still reach super.
        if (target instanceof Player player && isOwnedBy(player)) return;
        super.m_6710_(target);
    }

    // ── Persistence ──

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        UUID owner = getOwnerUUID();
        // The owner key is written only when hired, but the mode is always written as its ordinal.
        if (owner != null) tag.m_128362_("WFOwner", owner);
        tag.m_128405_("WFMercMode", getMode().ordinal());
        if (guardPos != null) {
            tag.m_128356_("WFGuardPos", guardPos.m_121878_());
            tag.m_128350_("WFGuardYaw", guardYaw);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // With no owner key, the synced owner keeps its current value, which is empty for a fresh
        // entity.
        if (tag.m_128403_("WFOwner")) this.f_19804_.m_135381_(DATA_OWNER, Optional.of(tag.m_128342_("WFOwner")));
        // A missing mode key reads as 0, which is TAVERN, and larger values clamp to GUARD as in
        // getMode.
        setMode(Mode.values()[Math.min(tag.m_128451_("WFMercMode"), Mode.values().length - 1)]);
        // Yaw is restored only together with a saved post.
        if (tag.m_128441_("WFGuardPos")) {
            this.guardPos = BlockPos.m_122022_(tag.m_128454_("WFGuardPos"));
            this.guardYaw = tag.m_128457_("WFGuardYaw");
        }
    }
}
