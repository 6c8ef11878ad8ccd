/*
 * Wires server events into the war game. WarManager is ticked at the end of each server tick and
 * cleared on server stop. Player kills of faction troops shift reputation and send an HonorPacket.
 * Hostile mobs gain a target goal against troops. Friendly projectile hits are cancelled, merc
 * posts are set by left-click, and players are kept off war boats. Fort greed comes from container
 * use, block breaking and armor stands. It goes through recordGreed into WarData and can end in
 * fortWrath. Container greed needs a matching Open then Close per player, linked through
 * OPEN_SNAPSHOTS.
 */
package com.ixneria.event;

import com.ixneria.Balance;
import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.HedgeknightEntity;
import com.ixneria.entity.KnightEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.entity.MedicEntity;
import com.ixneria.entity.MercEntity;
import com.ixneria.entity.QuartermasterEntity;
import com.ixneria.entity.WFBarks;
import com.ixneria.faction.Faction;
import com.ixneria.faction.ReputationData;
import com.ixneria.network.HonorPacket;
import com.ixneria.network.WFNetwork;
import com.ixneria.util.WFWater;
import com.ixneria.war.CampBuilder;
import com.ixneria.war.WarData;
import com.ixneria.war.WarManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** Forge-bus events: war ticking, reputation on kills, hostile mobs targeting faction troops, friendly fire, fort greed, merc posts and war boats. */
@Mod.EventBusSubscriber(modid = "ixneria", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WFForgeEvents {

    private WFForgeEvents() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both phases; filtering to END makes WarManager.tick run once per
        // server tick.
        if (event.phase == TickEvent.Phase.END) {
            WarManager.tick(event.getServer());
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // The source entity may be absent or of any type; the instanceof checks below act only on
        // leaders, knights and players.
        Entity source = event.getSource().m_7639_();
        // Leaders react to their kills; knights heal a little on each kill.
        if (source instanceof LeaderEntity leader && leader.m_6084_()) {
            leader.onKill();
        } else if (source instanceof KnightEntity knight && knight.m_6084_()) {
            knight.m_5634_((float) Balance.KNIGHT_HEAL_ON_KILL);
        }
        if (source instanceof ServerPlayer player && event.getEntity() instanceof FactionEntity dead) {
            if (player.m_284548_() == null) {
                return;
            }
            // Reputation shifts depend on the victim's role.
            int forKiller;
            int ownFaction;
            // Example: killing a LeaderEntity adds 20 with the victim's opposite() faction and
            // takes 25 from the victim's own faction. Any FactionEntity not matched here falls to
            // +6 and -8.
            if (dead instanceof LeaderEntity) {
                forKiller = 20;
                ownFaction = -25;
            } else if (dead instanceof QuartermasterEntity) {
                forKiller = 10;
                ownFaction = -15;
            } else if (dead instanceof MedicEntity) {
                forKiller = 4;
                ownFaction = -10;
            } else {
                forKiller = 6;
                ownFaction = -8;
            }
            ReputationData rep = ReputationData.get(player.m_284548_());
            // Both factions are read before and after the two addRep calls so the packet can carry
            // the change for each.
            int oldRed = rep.getRep(player.m_20148_(), Faction.RED);
            int oldBlue = rep.getRep(player.m_20148_(), Faction.BLUE);
            rep.addRep(player.m_20148_(), dead.getFaction().opposite(), forKiller);
            rep.addRep(player.m_20148_(), dead.getFaction(), ownFaction);
            int newRed = rep.getRep(player.m_20148_(), Faction.RED);
            int newBlue = rep.getRep(player.m_20148_(), Faction.BLUE);
            // The packet goes only to the killing player.
            WFNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new HonorPacket(oldRed, oldBlue, newRed, newBlue));
        }
    }

    /** Hostile mobs that aren't faction troops or hedgeknights also target faction troops and hedgeknights. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (event.getEntity() instanceof Mob mob
                && mob instanceof Enemy
                && !(mob instanceof FactionEntity)
                && !(mob instanceof HedgeknightEntity)) {
            // Troops and hedgeknights that also implement Enemy are excluded above, so they never
            // gain this extra target goal. The goal sits at priority 3 with a check interval of
            // 10, requires line of sight and does not require reachability, and it only accepts
            // FactionEntity or HedgeknightEntity victims.
            mob.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(mob, LivingEntity.class,
                    10, true, false,
                    e -> e instanceof FactionEntity || e instanceof HedgeknightEntity));
        }
    }

    /** Friendly fire: faction projectiles don't hit their own faction, or hedgeknights and
     * non-hostile players they aren't targeting; hedgeknight projectiles don't hit
     * hedgeknights, faction troops or players other than their current target. */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only entity hits are judged; block hits always go through.
        if (event.getRayTraceResult() instanceof EntityHitResult hit) {
            Entity shooter = event.getProjectile().m_19749_();
            Entity target = hit.m_82443_();
            if (shooter instanceof FactionEntity f) {
                // Cases for a faction shooter: a same-faction troop is always spared. A
                // hedgeknight, or a player the troop is not hostile to, is spared unless it is the
                // shooter's current m_5448_. Opposing troops are hit.
                boolean ally = target instanceof FactionEntity other && other.getFaction() == f.getFaction();
                boolean friendHedge = target instanceof HedgeknightEntity && f.m_5448_() != target;
                boolean spareThePlayer = target instanceof Player player && !f.isHostileToPlayer(player) && f.m_5448_() != target;
                if (ally || friendHedge || spareThePlayer) {
                    event.setCanceled(true);
                }
            } else if (shooter instanceof HedgeknightEntity h) {
                // A hedgeknight's projectile passes through any hedgeknight, troop or player
                // except its current m_5448_; other mobs are still hit.
                boolean friendlyFire = target != h.m_5448_()
                        && (target instanceof HedgeknightEntity
                                || target instanceof FactionEntity
                                || target instanceof Player);
                if (friendlyFire) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /** Fort greed: items taken from containers near a fort (counted as the item
     * difference between opening and closing), certain blocks and containers
     * broken there, and armor stands used with an empty hand add to a player's
     * greed. Without fort permission any greed angers the hedgeknights; with
     * it, only greed past the limit does. */
    private static final int GREED_LIMIT = 5;
    /**
     * Maps a player UUID to a two-slot array: the fort position packed with m_121878_ and the item
     * count at open. A second open before close overwrites the entry, and close removes it.
     */
    private static final Map<UUID, long[]> OPEN_SNAPSHOTS = new HashMap<>();

    /** The nearest fort center if it is within 24 blocks horizontally of this position. */
    @Nullable
    private static BlockPos nearFortCenter(ServerLevel level, BlockPos pos) {
        BlockPos center = WarData.get(level).nearestLandmark(level, pos, WarData.TYPE_FORT);
        if (center == null) {
            return null;
        }
        double dx = center.m_123341_() - pos.m_123341_();
        double dz = center.m_123343_() - pos.m_123343_();
        // Only x and z count, compared against 576. A center 20 blocks east and 15 north gives 400
        // + 225 = 625 and yields null.
        return dx * dx + dz * dz <= 24 * 24 ? center : null;
    }

    /** Total stack items in the open menu, excluding the player's own inventory slots. */
    private static int countContainerItems(AbstractContainerMenu menu, Player player) {
        int count = 0;
        for (Slot slot : menu.f_38839_) {
            // Slots backed by the player's own inventory are skipped, so moving items into it
            // lowers the container count.
            if (slot.f_40218_ != player.m_150109_()) {
                count += slot.m_7993_().m_41613_();
            }
        }
        return count;
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockPos fort = nearFortCenter(level, player.m_20183_());
        if (fort == null) {
            return;
        }
        int items = countContainerItems(event.getContainer(), player);
        // The fort is stored with the snapshot, so close charges greed to the fort seen at open
        // time without looking it up again.
        OPEN_SNAPSHOTS.put(player.m_20148_(), new long[] { fort.m_121878_(), items });
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long[] snap = OPEN_SNAPSHOTS.remove(player.m_20148_());
        if (snap == null) {
            return;
        }
        // Opening with 64 items and closing with 40 records 24. Deposits make taken negative and
        // are ignored, not credited back.
        int taken = (int) snap[1] - countContainerItems(event.getContainer(), player);
        if (taken > 0) {
            recordGreed(level, player, BlockPos.m_122022_(snap[0]), taken);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        // Breaking a camp's marker block erases the camp.
        if (event.getState().m_60713_(Blocks.f_50683_)) {
            // This check runs before the fort lookup, so a camp is erased wherever its marker is
            // broken. The early return keeps it from counting as greed.
            CampBuilder.eraseCampGround(level, event.getPos());
            WarData.get(level).removeCampNear(level, event.getPos(), 10);
            return;
        }
        BlockPos fort = nearFortCenter(level, event.getPos());
        if (fort == null) {
            return;
        }
        BlockState state = event.getState();
        // One block type costs 1 greed and any block holding a RandomizableContainerBlockEntity
        // costs 3; other blocks near the fort cost nothing.
        if (state.m_60713_(Blocks.f_50335_)) {
            recordGreed(level, player, fort, 1);
        } else if (level.m_7702_(event.getPos()) instanceof RandomizableContainerBlockEntity) {
            recordGreed(level, player, fort, 3);
        }
    }

    /** Using an armor stand near a fort with an empty hand counts as taking from it. */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof ArmorStand stand)) {
            return;
        }
        BlockPos fort = nearFortCenter(level, stand.m_20183_());
        if (fort != null && player.m_21120_(event.getHand()).m_41619_()) {
            recordGreed(level, player, fort, 1);
        }
    }

    private static void recordGreed(ServerLevel level, ServerPlayer player, BlockPos fort, int amount) {
        if (player.m_7500_()) {
            return; // creative players are exempt
        }
        WarData data = WarData.get(level);
        // Greed is added before the permission check, so the total keeps growing even when wrath
        // follows. Without permission, every recorded amount triggers wrath, whatever the total.
        int total = data.addFortGreed(player.m_20148_(), fort, amount);
        if (!data.hasFortPermission(player.m_20148_(), fort)) {
            fortWrath(level, fort, player, WFBarks.FORT_WRATH_THIEF);
        } else if (total > GREED_LIMIT) {
            fortWrath(level, fort, player, WFBarks.FORT_WRATH_GREED);
        }
    }

    /** Buffs every living hedgeknight within 40 blocks of the fort, sets the player as
     * their target, and has the first of them say one of the given lines. */
    private static void fortWrath(ServerLevel level, BlockPos fort, ServerPlayer player, String[] barks) {
        boolean spoke = false;
        // The box is the fort's block grown 40 blocks in every direction, vertical included. Only
        // entities passing m_6084_ are returned.
        for (HedgeknightEntity hedge : level.m_6443_(HedgeknightEntity.class,
                new AABB(fort).m_82400_(40), LivingEntity::m_6084_)) {
            // Each effect lasts 6000 with amplifier 1 for the first and 0 for the others, and all
            // are added as non-ambient and without particles.
            hedge.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 6000, 1, false, false));
            hedge.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, 0, false, false));
            hedge.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 6000, 0, false, false));
            hedge.m_6710_(player);
            // Every hedgeknight in range gets the effects and the target, but the spoke flag
            // limits the spoken line to the first one in the list.
            if (!spoke) {
                hedge.say(player, WFBarks.pick(barks, player.m_217043_()));
                spoke = true;
            }
        }
    }

    /** Left-clicking a block assigns the spot above it as the post of a nearby owned
     * merc that is waiting for one. Server side only. */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        for (MercEntity merc : event.getLevel().m_6443_(MercEntity.class,
                player.m_20191_().m_82400_(24), m -> m.m_6084_() && m.isAwaitingPost() && m.isOwnedBy(player))) {
            merc.assignPost(player, event.getPos().m_7494_());
            event.setCanceled(true);
            break;
        }
    }

    /** Players can't board war boats. */
    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        // Cancels only a player mounting a war boat; dismounting and mounting by non-player
        // entities are left alone.
        if (event.isMounting()
                && event.getEntityBeingMounted() instanceof Boat boat
                && WFWater.isWarBoat(boat)
                && event.getEntityMounting() instanceof Player) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Paired with onServerTick: WarManager is ticked only while the server runs and is cleared
        // once it stops.
        WarManager.clear();
    }
}
