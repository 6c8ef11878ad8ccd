/*
 * Keeps the war state saved with the world: camps and landmarks, each tagged with its dimension,
 * plus per-player greed totals and recruit permissions keyed by player id and fortress position.
 * Spatial queries keep only entries in the caller's dimension and compare squared block distances,
 * so each threshold is squared once up front. tickCamps moves every loaded camp through GROWING,
 * HOLDING and PACKING. Each tick it counts nearby members of the camp's faction, issues guard or
 * migrate orders, and calls CampBuilder to reinforce, expand or dismantle the site. The save
 * method and load use the same tag names, so they must change together.
 */
package com.ixneria.war;

import com.ixneria.Balance;
import com.ixneria.IxneRia;
import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.KnightEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.entity.QuartermasterEntity;
import com.ixneria.faction.Faction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;

/** Saved war state: every faction camp, the neutral landmarks, and per-fortress player greed
 *  and recruitment permissions. Loaded camps age each tick, reinforce toward a tier-based cap,
 *  grow through tiers, and eventually pack up and move on. */
public class WarData extends SavedData {

    /**
     * Name the data is stored under; a different key would not find existing saved data and would
     * start from an empty instance.
     */
    private static final String KEY = "ixneria_war";

    public static final double SITE_RADIUS = 45;
    /**
     * These intervals count camp ticks, meaning increments of loadedAge, which advance only while
     * the camp centre is loaded.
     */
    private static final int REINFORCE_INTERVAL = 4;    // camp ticks
    private static final int QM_COOLDOWN = 45;          // camp ticks
    private static final int GROW_INTERVAL = 150;       // loaded age between tier-ups
    /**
     * With GROW_INTERVAL 150 and tiers starting at 1, a camp reaches MAX_TIER at loaded age 300.
     * It switches to HOLDING once past age 650 (LIFESPAN minus 250) and starts packing once past
     * 900.
     */
    private static final int MAX_TIER = 3;
    private static final int LIFESPAN = 900;            // age after which a holding camp packs up
    private static final int PACK_DURATION = 60;

    /**
     * Camps leave this list only through removeCampNear or when packing finishes in tickCamps.
     */
    private final List<Camp> camps = new ArrayList<>();
    private final List<Landmark> landmarks = new ArrayList<>();
    /** "uuid@fortCenter.asLong" -> the player's greed points at that fortress. */
    private final Map<String, Integer> fortGreed = new HashMap<>();
    /** Keys ("uuid@fortCenter.asLong") of players allowed to recruit at a fortress. */
    private final Set<String> fortPermissions = new HashSet<>();

    /**
     * Looks up the instance stored under KEY, building it with load when saved data exists and
     * with the no-argument constructor otherwise.
     */
    public static WarData get(ServerLevel anyLevel) {
        return anyLevel.m_7654_().m_129783_().m_8895_()
                .m_164861_(WarData::load, WarData::new, KEY);
    }

    public int campCount() {
        return camps.size();
    }

    public void addCamp(ServerLevel level, BlockPos center, Faction faction) {
        // Only a boolean is kept, so any faction other than RED is recorded and later read back as
        // BLUE.
        camps.add(new Camp(level.m_46472_(), center, faction == Faction.RED));
        this.m_77762_();
    }

    public boolean tooClose(ServerLevel level, BlockPos pos, int minDistance) {
        // Widened to long before squaring so a large minDistance cannot overflow int. The test is
        // against squared distance: minDistance 10 gives 100.
        long minSq = (long) minDistance * minDistance;
        for (Camp c : camps) {
            if (c.dim == level.m_46472_() && c.center.m_123331_(pos) < minSq) {
                return true;
            }
        }
        return false;
    }

    // ---- Landmarks: neutral fortress / graveyard / tavern sites ----------------------------

    public static final int TYPE_FORT = 0;
    public static final int TYPE_GRAVEYARD = 1;
    public static final int TYPE_TAVERN = 2;

    public int landmarkCount() {
        return landmarks.size();
    }

    public void addLandmark(ServerLevel level, BlockPos pos, int type) {
        landmarks.add(new Landmark(level.m_46472_(), pos, type));
        this.m_77762_();
    }

    /**
     * Exact type match only, so landmarks loaded without a type (stored as -1) never appear here,
     * unlike in nearestLandmark.
     */
    public List<BlockPos> landmarksOfType(ServerLevel level, int type) {
        List<BlockPos> result = new ArrayList<>();
        for (Landmark l : landmarks) {
            if (l.dim == level.m_46472_() && l.type == type) {
                result.add(l.pos);
            }
        }
        return result;
    }

    /** Nearest landmark in this dimension of the given type; landmarks saved without a type
     *  match any type. */
    @Nullable
    public BlockPos nearestLandmark(ServerLevel level, BlockPos from, int type) {
        BlockPos best = null;
        // Starting at Long.MAX_VALUE lets the first match win; with no match in this dimension the
        // result stays null.
        long bestDist = Long.MAX_VALUE;
        for (Landmark l : landmarks) {
            if (l.dim == level.m_46472_() && (l.type < 0 || l.type == type)) {
                long d = (long) l.pos.m_123331_(from);
                // Strict comparison, so on a tie the landmark added earlier is kept.
                if (d < bestDist) {
                    bestDist = d;
                    best = l.pos;
                }
            }
        }
        return best;
    }

    public boolean tooCloseLandmark(ServerLevel level, BlockPos pos, int minDistance) {
        long minSq = (long) minDistance * minDistance;
        for (Landmark l : landmarks) {
            if (l.dim == level.m_46472_() && l.pos.m_123331_(pos) < minSq) {
                return true;
            }
        }
        return false;
    }

    /** True if a landmark already sits within 8 blocks of {@code center}. */
    public boolean isLandmarkPopulated(ServerLevel level, BlockPos center) {
        return tooCloseLandmark(level, center, 8);
    }

    // ---- Greed ledger -----------------------------------------------------------------------

    /** Add greed for a player at a fortress; returns the new total. */
    public int addFortGreed(UUID player, BlockPos fortCenter, int amount) {
        // The key joins the player id and the packed fort position, so one player has a separate
        // total at each fortress. merge starts a missing key at amount: adding 3 then 2 returns 3,
        // then 5.
        String key = player + "@" + fortCenter.m_121878_();
        int total = fortGreed.merge(key, amount, Integer::sum);
        this.m_77762_();
        return total;
    }

    public int getFortGreed(UUID player, BlockPos fortCenter) {
        return fortGreed.getOrDefault(player + "@" + fortCenter.m_121878_(), 0);
    }

    /** Grant recruitment rights in a fortress (idempotent). */
    public void grantFortPermission(UUID player, BlockPos fortCenter) {
        // add returns false for an existing key, so a repeat grant changes nothing and skips the
        // follow-up call.
        if (fortPermissions.add(player + "@" + fortCenter.m_121878_())) {
            this.m_77762_();
        }
    }

    public boolean hasFortPermission(UUID player, BlockPos fortCenter) {
        return fortPermissions.contains(player + "@" + fortCenter.m_121878_());
    }

    // ---- War zones --------------------------------------------------------------------------

    /** True when the position lies within 67.5 blocks of any camp in this dimension. */
    public boolean isWarZone(ServerLevel level, BlockPos pos) {
        // Equals (1.5 × SITE_RADIUS) squared, with SITE_RADIUS at 45. The comparison is strict, so
        // a point exactly 67.5 blocks away is outside.
        double rangeSq = 4556.25; // 67.5 blocks, squared
        for (Camp c : camps) {
            if (c.dim == level.m_46472_() && c.center.m_123331_(pos) < rangeSq) {
                return true;
            }
        }
        return false;
    }

    // ---- Tick-driven growth, reinforcement, and migration -----------------------------------

    public void tickCamps(MinecraftServer server) {
        // Set as soon as any loaded camp ages, so the call after the loop runs once per pass
        // rather than once per camp.
        boolean dirty = false;
        Iterator<Camp> it = camps.iterator();
        while (it.hasNext()) {
            Camp c = it.next();
            ServerLevel level = server.m_129880_(c.dim);
            // An unloaded camp is frozen: its age, timers, spawning and packing all pause until
            // its centre loads again.
            if (level == null || !level.m_46749_(c.center)) {
                continue; // only loaded camps age
            }
            c.loadedAge++;
            dirty = true;
            // The search box reaches 90 blocks along each axis from the centre. Units on PATROL
            // are filtered out, so they count toward no flag or tally and receive no orders from
            // this pass.
            AABB box = new AABB(c.center).m_82400_(90);
            List<FactionEntity> mine = level.m_6443_(FactionEntity.class, box,
                    e -> e.m_6084_() && e.getFaction() == c.faction()
                            && e.getCampOrder() != FactionEntity.CampOrder.PATROL);
            boolean leaderAlive = false;
            boolean qmPresent = false;
            int knights = 0;
            // Only knights are counted against the cap. The leader and the quartermaster are
            // tracked only as presence flags.
            for (FactionEntity f : mine) {
                if (f instanceof LeaderEntity) leaderAlive = true;
                else if (f instanceof QuartermasterEntity) qmPresent = true;
                else if (f instanceof KnightEntity) knights++;
            }

            switch (c.state) {
                case GROWING, HOLDING -> {
                    // Losing the leader sends the camp straight into PACKING. break leaves the
                    // switch, so no reinforcement or growth happens on that tick.
                    if (!leaderAlive) {
                        beginPacking(c);
                        break;
                    }
                    // An enemy camp within 120 blocks: members guard the midpoint between the
                    // two camps, while the quartermaster guards the camp centre.
                    Camp enemy = nearestEnemyCamp(c, 120);
                    // The enemy lookup runs every tick, but guard posts are reassigned only when
                    // loadedAge is a multiple of 10. The recall pass below runs on ticks ending in
                    // 5.
                    if (enemy != null && (c.loadedAge % 10 == 0)) {
                        // Integer division truncates, so centres at x 10 and x 31 give a midpoint
                        // x of 20.
                        BlockPos mid = new BlockPos((c.center.m_123341_() + enemy.center.m_123341_()) / 2,
                                (c.center.m_123342_() + enemy.center.m_123342_()) / 2,
                                (c.center.m_123343_() + enemy.center.m_123343_()) / 2);
                        for (FactionEntity f : mine) {
                            // Members already ordered to MIGRATE keep that order instead of being
                            // pulled back to guard duty.
                            if (f.getCampOrder() == FactionEntity.CampOrder.MIGRATE) {
                                continue;
                            }
                            if (f instanceof QuartermasterEntity) {
                                f.setCampOrder(FactionEntity.CampOrder.GUARD, c.center);
                            } else {
                                f.setCampOrder(FactionEntity.CampOrder.GUARD, mid);
                            }
                        }
                    } else if (enemy == null && (c.loadedAge % 10 == 5)) {
                        // No enemy nearby: guards posted more than 20 blocks out return to the centre.
                        for (FactionEntity f : mine) {
                            // 400 is 20 blocks squared. Guards with no anchor are skipped, and
                            // only anchors farther than that are reset to the centre.
                            if (f.getCampOrder() == FactionEntity.CampOrder.GUARD
                                    && f.getCampAnchor() != null
                                    && f.getCampAnchor().m_123331_(c.center) > 400) {
                                f.setCampOrder(FactionEntity.CampOrder.GUARD, c.center);
                            }
                        }
                    }
                    // Reinforce toward the tier cap, then hold the cap.
                    int cap = campCap(c.tier);
                    // lastReinforce records the tick of the last call whether or not the cap was
                    // reached. Calls are therefore at least REINFORCE_INTERVAL loaded ticks apart
                    // while knights stay below the cap.
                    if (knights < cap && c.loadedAge - c.lastReinforce >= REINFORCE_INTERVAL) {
                        CampBuilder.reinforce(level, c.center, c.faction(), 2);
                        c.lastReinforce = c.loadedAge;
                    }
                    // While no quartermaster is present, a replacement spawns at most once every
                    // QM_COOLDOWN camp ticks.
                    if (!qmPresent && c.loadedAge - c.lastQm >= QM_COOLDOWN) {
                        CampBuilder.spawnQuartermaster(level, c.center, c.faction());
                        c.lastQm = c.loadedAge;
                    }
                    if (c.state == State.GROWING) {
                        // The paved radius rises with the tier. Starting at 2, it becomes 3 at
                        // tier 2 and 4 at tier 3. Reaching tier 2 or 3 also spawns a quartermaster
                        // even if one is already present.
                        if (c.tier < MAX_TIER && c.loadedAge - c.lastGrow >= GROW_INTERVAL) {
                            c.tier++;
                            c.pavedRadius++;
                            c.lastGrow = c.loadedAge;
                            CampBuilder.expandPaved(level, c.center, c.pavedRadius);
                            CampBuilder.growthWave(level, c.center, c.faction(), c.tier);
                            if (c.tier >= 2) {
                                CampBuilder.spawnQuartermaster(level, c.center, c.faction());
                            }
                            IxneRia.LOGGER.info("A {} camp near {} has grown to tier {}.",
                                    c.faction(), c.center, c.tier);
                        }
                        // A GROWING camp never checks LIFESPAN, so it must first switch to HOLDING
                        // here before its age can trigger packing.
                        if (c.tier >= MAX_TIER && c.loadedAge > LIFESPAN - 250) {
                            c.state = State.HOLDING;
                        }
                    } else if (c.loadedAge > LIFESPAN) {
                        beginPacking(c);
                    }
                }
                case PACKING -> {
                    // The counter rises before it is checked, so step 1 runs on the first packing
                    // tick. With PACK_DURATION 60, paths revert at step 30, and the camp is broken
                    // and dropped at step 60.
                    c.packProgress++;
                    if (c.packProgress == 1) {
                        CampBuilder.extinguishCamp(level, c.center);
                        // Only members present on this first step get the MIGRATE order; later
                        // arrivals are reached only by abandon at the last step.
                        for (FactionEntity f : mine) {
                            f.setCampOrder(FactionEntity.CampOrder.MIGRATE, null);
                        }
                    } else if (c.packProgress == PACK_DURATION / 2) {
                        CampBuilder.revertPaths(level, c.center);
                    } else if (c.packProgress >= PACK_DURATION) {
                        CampBuilder.breakCamp(level, c.center);
                        for (FactionEntity f : mine) {
                            f.abandon();
                        }
                        IxneRia.LOGGER.info("A {} camp near {} has struck its colors and moved on.",
                                c.faction(), c.center);
                        // Removing through the iterator keeps the loop over camps valid while an
                        // element is dropped mid-pass.
                        it.remove();
                    }
                }
            }
        }
        if (dirty) {
            this.m_77762_();
        }
    }

    /** Nearest camp of the other side within {@code range} blocks, or null. */
    @Nullable
    private Camp nearestEnemyCamp(Camp of, double range) {
        Camp best = null;
        // Starting at range squared means only camps strictly inside range qualify, and the limit
        // shrinks as closer camps are found. Sides are compared by the red flag.
        double bestSq = range * range;
        for (Camp other : camps) {
            if (other == of || other.dim != of.dim || other.red == of.red) {
                continue;
            }
            double d = other.center.m_123331_(of.center);
            if (d < bestSq) {
                bestSq = d;
                best = other;
            }
        }
        return best;
    }

    /** Camps in this dimension that are not packing and have no enemy camp within 120 blocks. */
    public List<CampInfo> warEventCandidates(ServerLevel level) {
        // Each camp runs its own scan of every camp, so the work grows with the square of the camp
        // count.
        List<CampInfo> result = new ArrayList<>();
        for (Camp c : camps) {
            if (c.dim == level.m_46472_() && c.state != State.PACKING
                    && nearestEnemyCamp(c, 120) == null) {
                result.add(new CampInfo(c.center, c.faction()));
            }
        }
        return result;
    }

    /**
     * Carries only a camp's centre and faction out of this class, since Camp itself is private and
     * mutable.
     */
    public record CampInfo(BlockPos center, Faction faction) {
    }

    /** Remove every camp in this dimension within {@code radius} blocks of {@code pos};
     *  returns whether any was removed. */
    public boolean removeCampNear(ServerLevel level, BlockPos pos, int radius) {
        // Same squared, strict test as tooClose. Every camp in range is removed, not just the
        // nearest one.
        long radiusSq = (long) radius * radius;
        boolean removed = camps.removeIf(c -> c.dim == level.m_46472_()
                && c.center.m_123331_(pos) < radiusSq);
        if (removed) {
            this.m_77762_();
        }
        return removed;
    }

    private void beginPacking(Camp c) {
        // If the camp is already packing, nothing changes, so a repeated call cannot restart the
        // countdown.
        if (c.state != State.PACKING) {
            c.state = State.PACKING;
            c.packProgress = 0;
        }
    }

    private static int campCap(int tier) {
        // Each tier above 1 adds 3 to SOLDIERS_PER_CAMP, up to REINFORCEMENT_CAP. Tier 3 gives
        // SOLDIERS_PER_CAMP + 6 unless the cap is lower.
        return Math.min(Balance.REINFORCEMENT_CAP, Balance.SOLDIERS_PER_CAMP + (tier - 1) * 3);
    }

    // ---- NBT ---------------------------------------------------------------

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Camps and landmarks are written as lists of compound tags, greed as one compound of int
        // entries, and permissions as a list of strings.
        ListTag list = new ListTag();
        for (Camp c : camps) {
            list.add(c.toTag());
        }
        tag.m_128365_("Camps", list);
        ListTag marks = new ListTag();
        for (Landmark l : landmarks) {
            marks.add(l.toTag());
        }
        tag.m_128365_("Landmarks", marks);
        CompoundTag greed = new CompoundTag();
        for (Map.Entry<String, Integer> entry : fortGreed.entrySet()) {
            greed.m_128405_(entry.getKey(), entry.getValue());
        }
        tag.m_128365_("FortGreed", greed);
        ListTag permissions = new ListTag();
        for (String key : fortPermissions) {
            permissions.add(StringTag.m_129297_(key));
        }
        tag.m_128365_("FortPermissions", permissions);
        return tag;
    }

    public static WarData load(CompoundTag tag) {
        WarData data = new WarData();
        // 10 and 8 are the NBT type ids for compound and string tags. An absent list reads as
        // empty, so older saves lacking an entry still load.
        ListTag list = tag.m_128437_("Camps", 10);
        for (int i = 0; i < list.size(); i++) {
            data.camps.add(Camp.fromTag(list.m_128728_(i)));
        }
        ListTag marks = tag.m_128437_("Landmarks", 10);
        for (int i = 0; i < marks.size(); i++) {
            data.landmarks.add(Landmark.fromTag(marks.m_128728_(i)));
        }
        CompoundTag greed = tag.m_128469_("FortGreed");
        for (String key : greed.m_128431_()) {
            data.fortGreed.put(key, greed.m_128451_(key));
        }
        ListTag permissions = tag.m_128437_("FortPermissions", 8);
        for (int i = 0; i < permissions.size(); i++) {
            data.fortPermissions.add(permissions.m_128778_(i));
        }
        return data;
    }

    private record Landmark(ResourceKey<Level> dim, BlockPos pos, int type) {
        CompoundTag toTag() {
            CompoundTag t = new CompoundTag();
            // The dimension is kept as its location string and the position packed into one long;
            // fromTag reverses both.
            t.m_128359_("Dim", dim.m_135782_().toString());
            t.m_128356_("Pos", pos.m_121878_());
            t.m_128405_("Type", type);
            return t;
        }

        static Landmark fromTag(CompoundTag t) {
            return new Landmark(
                    ResourceKey.m_135785_(Registries.f_256858_,
                            new ResourceLocation(t.m_128461_("Dim"))),
                    BlockPos.m_122022_(t.m_128454_("Pos")),
                    t.m_128441_("Type") ? t.m_128451_("Type") : -1);
        }
    }

    /**
     * Mutable per-camp record. The last* fields hold loadedAge values, so timers compare ages
     * rather than world time.
     */
    private static final class Camp {
        final ResourceKey<Level> dim;
        final BlockPos center;
        final boolean red;
        /**
         * Defaults apply only to new camps; fromTag overwrites every counter with its stored
         * value.
         */
        int tier = 1;
        int pavedRadius = 2;
        State state = State.GROWING;
        int loadedAge = 0;
        int lastReinforce = 0;
        int lastQm = 0;
        int lastGrow = 0;
        int packProgress = 0;

        Camp(ResourceKey<Level> dim, BlockPos center, boolean red) {
            this.dim = dim;
            this.center = center;
            this.red = red;
        }

        Faction faction() {
            return red ? Faction.RED : Faction.BLUE;
        }

        CompoundTag toTag() {
            CompoundTag t = new CompoundTag();
            t.m_128359_("Dim", dim.m_135782_().toString());
            t.m_128356_("Center", center.m_121878_());
            t.m_128379_("Red", red);
            t.m_128405_("Tier", tier);
            t.m_128405_("Paved", pavedRadius);
            t.m_128405_("State", state.ordinal());
            t.m_128405_("Age", loadedAge);
            t.m_128405_("LastReinforce", lastReinforce);
            t.m_128405_("LastQm", lastQm);
            t.m_128405_("LastGrow", lastGrow);
            t.m_128405_("Pack", packProgress);
            return t;
        }

        static Camp fromTag(CompoundTag t) {
            ResourceKey<Level> dim = ResourceKey.m_135785_(
                    Registries.f_256858_,
                    new ResourceLocation(t.m_128461_("Dim")));
            Camp c = new Camp(dim, BlockPos.m_122022_(t.m_128454_("Center")), t.m_128471_("Red"));
            c.tier = t.m_128451_("Tier");
            c.pavedRadius = t.m_128451_("Paved");
            // Math.min turns any stored ordinal above the last state into PACKING.
            c.state = State.values()[Math.min(t.m_128451_("State"), State.values().length - 1)];
            c.loadedAge = t.m_128451_("Age");
            c.lastReinforce = t.m_128451_("LastReinforce");
            c.lastQm = t.m_128451_("LastQm");
            c.lastGrow = t.m_128451_("LastGrow");
            c.packProgress = t.m_128451_("Pack");
            return c;
        }
    }

    /**
     * Camps are saved by ordinal, so reordering or inserting constants changes the meaning of
     * states already stored.
     */
    private enum State { GROWING, HOLDING, PACKING }
}
