package com.ixneria.war;

import com.ixneria.Balance;
import com.ixneria.entity.CrossbowKnightEntity;
import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.HedgeQuartermasterEntity;
import com.ixneria.entity.HedgeknightEntity;
import com.ixneria.entity.KnightEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.entity.MedicEntity;
import com.ixneria.entity.MercEntity;
import com.ixneria.entity.OrnateHedgeknightEntity;
import com.ixneria.entity.QuartermasterEntity;
import com.ixneria.entity.ShieldKnightEntity;
import com.ixneria.faction.Faction;
import com.ixneria.registry.WFEntities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Builds faction camps and hedge camps, spawns their forces, tears camps down
 * again, and populates the fort, graveyard and tavern structures.
 */
public final class CampBuilder {

    /** Camp radius: a 5x5 path courtyard around the campfire. */
    private static final int BASE_RADIUS = 2;

    private CampBuilder() {
    }

    /**
     * Build exactly one faction camp at the given position and seed it with
     * its garrison ({@link #spawnCampForces} with five knights and the leader).
     */
    public static void buildSingleCamp(ServerLevel level, BlockPos center, Faction faction) {
        placeCamp(level, center, faction, BASE_RADIUS);
        spawnCampForces(level, center, faction, Balance.SOLDIERS_PER_CAMP, true);
    }

    /**
     * Spawn a four-man patrol (one shield knight, three melee knights) near the
     * start, ordered to patrol toward a point 250 blocks out in a random direction.
     */
    public static void spawnPatrol(ServerLevel level, BlockPos start, Faction faction) {
        RandomSource rng = level.m_213780_();
        // The destination lies 250 blocks out at a random angle. For example, an angle of π/2
        // gives start + (0, 0, 250). Its y stays at start's y, so no surface lookup is made for
        // it.
        double angle = rng.m_188500_() * Math.PI * 2;
        BlockPos destination = start.m_7918_(
                (int) Math.round(Math.cos(angle) * 250), 0,
                (int) Math.round(Math.sin(angle) * 250));
        // Index 0 is the shield knight and 1 to 3 are knights. A null entity is skipped, so the
        // patrol can come out smaller than four.
        for (int i = 0; i < 4; i++) {
            FactionEntity knight = i == 0
                    ? WFEntities.SHIELD_KNIGHT.get().m_20615_(level)
                    : WFEntities.KNIGHT.get().m_20615_(level);
            if (knight == null) continue;
            // The instanceof test leaves the shield knight untouched and forces the others to
            // melee.
            if (knight instanceof KnightEntity k) k.setRanged(false);
            // The offset is in [-3, 3) around the block center, so the patrol starts inside a 6x6
            // square. Each unit is then dropped to the surface of its own column.
            double x = start.m_123341_() + 0.5 + (rng.m_188500_() * 6 - 3);
            double z = start.m_123343_() + 0.5 + (rng.m_188500_() * 6 - 3);
            BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.m_274561_(x, start.m_123342_(), z));
            knight.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5,
                    rng.m_188501_() * 360f, 0.0f);
            knight.setFaction(faction);
            knight.setBuffTier(Balance.BASE_BUFF_TIER);
            // The patrol gets the PATROL order toward the shared destination instead of the GUARD
            // order that camp units get.
            knight.setCampOrder(FactionEntity.CampOrder.PATROL, destination);
            knight.updateCombatGoals();
            knight.m_21153_(knight.m_21233_());
            level.m_7967_(knight);
        }
    }

    /**
     * The camp garrison: the given number of knights (35% of them archers), a
     * medic, a quartermaster, two shield knights, a 35% chance of a crossbow
     * knight, and the leader when asked for.
     */
    public static void spawnCampForces(ServerLevel level, BlockPos center, Faction faction,
            int knights, boolean leader) {
        RandomSource rng = level.m_213780_();
        for (int i = 0; i < knights; i++) {
            // Each knight rolls on its own, so the number of archers varies from camp to camp. For
            // example, with 5 knights about 1.75 are archers on average.
            spawnKnight(level, center, faction, rng.m_188501_() < 0.35f, Balance.BASE_BUFF_TIER);
        }
        spawnMedic(level, center, faction);
        spawnQuartermaster(level, center, faction);
        for (int i = 0; i < 2; i++) {
            spawnShieldKnight(level, center, faction);
        }
        if (rng.m_188501_() < 0.35f) {
            spawnCrossbowKnight(level, center, faction);
        }
        if (leader) spawnLeader(level, center, faction);
    }

    private static void spawnCrossbowKnight(ServerLevel level, BlockPos center, Faction faction) {
        CrossbowKnightEntity crossbowKnight = WFEntities.CROSSBOW_KNIGHT.get().m_20615_(level);
        if (crossbowKnight == null) return;
        configureAndPlace(level, crossbowKnight, center, faction, Balance.BASE_BUFF_TIER);
    }

    private static void spawnShieldKnight(ServerLevel level, BlockPos center, Faction faction) {
        ShieldKnightEntity shieldKnight = WFEntities.SHIELD_KNIGHT.get().m_20615_(level);
        if (shieldKnight == null) return;
        // This is a 12% chance. It is set before configureAndPlace so that updateCombatGoals
        // already sees it.
        if (level.m_213780_().m_188501_() < 0.12f) {
            shieldKnight.setBannerBearer(true);
        }
        configureAndPlace(level, shieldKnight, center, faction, Balance.BASE_BUFF_TIER);
    }

    // --- Force spawning -----------------------------------------------------

    public static void spawnSquad(ServerLevel level, BlockPos center, Faction faction, int melee, int archers) {
        for (int i = 0; i < melee; i++) {
            spawnKnight(level, center, faction, false, Balance.BASE_BUFF_TIER);
        }
        for (int i = 0; i < archers; i++) {
            spawnKnight(level, center, faction, true, Balance.BASE_BUFF_TIER);
        }
    }

    /** Hedgeknights are spawned melee first, then archers. */
    public static void spawnHedgeSquad(ServerLevel level, BlockPos center, int melee, int archers) {
        // Indices below melee are melee and the rest are archers. For example, melee 3 and archers
        // 2 give indices 0 to 2 melee and 3 to 4 ranged.
        for (int i = 0; i < melee + archers; i++) {
            spawnHedgeknight(level, center, i >= melee);
        }
    }

    /**
     * Top up a loaded camp: each unit is a shield knight (20%), a crossbow
     * knight (8%) or otherwise a knight that is an archer 35% of the time.
     */
    public static void reinforce(ServerLevel level, BlockPos center, Faction faction, int count) {
        // Nothing spawns when the center is not loaded.
        if (!level.m_46749_(center)) return;
        RandomSource rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // One roll splits three ways: below 0.2 is a shield knight, 0.2 to 0.28 is a crossbow
            // knight, and the remaining 72% are knights. About 25% of all units end up as archer
            // knights (0.72 × 0.35).
            float roll = rng.m_188501_();
            if (roll < 0.2f) {
                spawnShieldKnight(level, center, faction);
            } else if (roll < 0.28f) {
                spawnCrossbowKnight(level, center, faction);
            } else {
                spawnKnight(level, center, faction, rng.m_188501_() < 0.35f, Balance.BASE_BUFF_TIER);
            }
        }
    }

    /** A growth wave of 2 + tier knights (40% archers) at buff tier 3 + tier. */
    public static void growthWave(ServerLevel level, BlockPos center, Faction faction, int tier) {
        if (!level.m_46749_(center)) return;
        RandomSource rng = level.m_213780_();
        // For example, tier 2 gives 4 knights at BASE_BUFF_TIER + 2. A tier of -2 or lower gives a
        // count of zero or less, so nothing spawns.
        int count = 2 + tier;
        int buff = Balance.BASE_BUFF_TIER + tier;
        for (int i = 0; i < count; i++) {
            spawnKnight(level, center, faction, rng.m_188501_() < 0.4f, buff);
        }
    }

    public static void spawnQuartermaster(ServerLevel level, BlockPos center, Faction faction) {
        QuartermasterEntity quartermaster = WFEntities.QUARTERMASTER.get().m_20615_(level);
        if (quartermaster == null) return;
        configureAndPlace(level, quartermaster, center, faction, Balance.BASE_BUFF_TIER);
        // configureAndPlace has already given a GUARD order on center.
        quartermaster.setCampOrder(FactionEntity.CampOrder.GUARD, center);
    }

    private static void spawnKnight(ServerLevel level, BlockPos center, Faction faction,
            boolean ranged, int buffTier) {
        KnightEntity knight = WFEntities.KNIGHT.get().m_20615_(level);
        if (knight == null) return;
        // This is set before configureAndPlace so that updateCombatGoals picks the ranged or melee
        // goals.
        knight.setRanged(ranged);
        configureAndPlace(level, knight, center, faction, buffTier);
    }

    private static void spawnMedic(ServerLevel level, BlockPos center, Faction faction) {
        MedicEntity medic = WFEntities.MEDIC.get().m_20615_(level);
        if (medic != null) configureAndPlace(level, medic, center, faction, Balance.BASE_BUFF_TIER);
    }

    /** The faction war leader. */
    private static void spawnLeader(ServerLevel level, BlockPos center, Faction faction) {
        LeaderEntity leader = WFEntities.LEADER.get().m_20615_(level);
        if (leader != null) configureAndPlace(level, leader, center, faction, Balance.BASE_BUFF_TIER);
    }

    private static void configureAndPlace(ServerLevel level, FactionEntity entity,
            BlockPos center, Faction faction, int buffTier) {
        RandomSource rng = level.m_213780_();
        // The offset is in [-4, 4) around the block center of the camp, which is an 8x8 square.
        // That covers the 5x5 paving and reaches past it.
        double x = center.m_123341_() + 0.5 + (rng.m_188500_() * 8 - 4);
        double z = center.m_123343_() + 0.5 + (rng.m_188500_() * 8 - 4);
        BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(x, center.m_123342_(), z));
        entity.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5,
                rng.m_188501_() * 360f, 0.0f);
        // Faction and buff tier must be set before updateCombatGoals, which runs after them. The
        // m_21153_(m_21233_()) call comes last so that it reads the value as configured.
        entity.setFaction(faction);
        entity.setBuffTier(buffTier);
        entity.m_21530_();
        entity.setCampOrder(FactionEntity.CampOrder.GUARD, center);
        entity.updateCombatGoals();
        entity.m_21153_(entity.m_21233_());
        level.m_7967_(entity);
    }

    // --- Hedge camps ---------------------------------------------------------
    //
    // Hedge camps are neutral camps: campfire and path paving but no faction
    // wool post, guarded by six hedgeknights (four melee, two archers) and a
    // hedge quartermaster, all restricted to the camp.

    /**
     * Build a hedge camp: campfire, paving, the six resident hedgeknights and
     * a hedge quartermaster.
     */
    public static void buildHedgeCamp(ServerLevel level, BlockPos requested) {
        // The camp is built on the surface of the requested column, not at the requested height.
        BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, requested);
        // A null wool means no post is placed. Only the campfire and the paving are laid.
        placeCampBlocks(level, center, null, BASE_RADIUS);
        RandomSource rng = level.m_213780_();
        for (int i = 0; i < 6; i++) {
            // Indices 4 and 5 are ranged, giving four melee and two archers.
            spawnHedgeknight(level, center, i >= 4);
        }
        HedgeQuartermasterEntity qm = WFEntities.HEDGE_QUARTERMASTER.get().m_20615_(level);
        if (qm != null) {
            placeHedge(level, qm, center, rng);
        }
    }

    private static void spawnHedgeknight(ServerLevel level, BlockPos center, boolean ranged) {
        HedgeknightEntity hedge = WFEntities.HEDGEKNIGHT.get().m_20615_(level);
        if (hedge == null) return;
        placeHedge(level, hedge, center, level.m_213780_());
        hedge.setRanged(ranged);
    }

    private static void placeHedge(ServerLevel level, HedgeknightEntity hedge,
            BlockPos center, RandomSource rng) {
        double x = center.m_123341_() + 0.5 + (rng.m_188500_() * 8 - 4);
        double z = center.m_123343_() + 0.5 + (rng.m_188500_() * 8 - 4);
        BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(x, center.m_123342_(), z));
        hedge.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5,
                rng.m_188501_() * 360f, 0.0f);
        // The hedge unit is restricted to 20 blocks around the camp center, not around its own
        // spawn spot.
        hedge.m_21446_(center, 20);
        hedge.m_21530_();
        hedge.m_21153_(hedge.m_21233_());
        level.m_7967_(hedge);
    }

    // --- Block placement ---------------------------------------------------

    private static void placeCamp(ServerLevel level, BlockPos requested, Faction faction, int radius) {
        BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, requested);
        // Only Faction.RED gets the first wool. Every other faction gets the second.
        BlockState wool = faction == Faction.RED ? Blocks.f_50108_.m_49966_()
                : Blocks.f_50105_.m_49966_();
        placeCampBlocks(level, center, wool, radius);
    }

    /**
     * Place the structural blocks of a camp: a campfire at center when the
     * block below is sturdy, dirt-path paving around the radius, and, when
     * {@code wool} is given, a two-block wool post at the +radius corner.
     */
    private static void placeCampBlocks(ServerLevel level, BlockPos center,
            @Nullable BlockState wool, int radius) {
        BlockPos below = center.m_7495_();
        // The campfire goes down only when the block below is sturdy on its upper face. Otherwise
        // the center is left as it is.
        if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
            level.m_46597_(center, Blocks.f_50683_.m_49966_());
        }

        // Faction wool post at one corner of the radius.
        if (wool != null) {
            // The post base is looked up on the surface of the corner column itself, so it sits on
            // the ground there even when the corner is higher or lower than the center.
            BlockPos poleBase = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    center.m_7918_(radius, 0, radius));
            BlockPos poleBelow = poleBase.m_7495_();
            // The post is either both blocks or nothing, and only on sturdy ground.
            if (level.m_8055_(poleBelow).m_60783_(level, poleBelow, Direction.UP)) {
                level.m_46597_(poleBase, wool);
                level.m_46597_(poleBase.m_7494_(), wool);
            }
        }

        layPaths(level, center, radius);
    }

    /** Lay path paving out to the given radius around a loaded camp center. */
    public static void expandPaved(ServerLevel level, BlockPos center, int radius) {
        if (!level.m_46749_(center)) return;
        layPaths(level, center, radius);
    }

    private static void layPaths(ServerLevel level, BlockPos center, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // The center column is skipped because it holds the campfire. With radius 2 that
                // leaves 24 cells.
                if (dx == 0 && dz == 0) continue;
                BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        center.m_7918_(dx, 0, dz));
                BlockPos below = surface.m_7495_();
                BlockState ground = level.m_8055_(below);
                if (ground.m_60713_(Blocks.f_50440_) || ground.m_60713_(Blocks.f_50493_)
                        || ground.m_60713_(Blocks.f_50599_) || ground.m_60713_(Blocks.f_50546_)
                        || ground.m_60713_(Blocks.f_50195_)) {
                    // The block under the surface is converted, and only when it is one of the
                    // five listed ground blocks. Anything else stays as it is.
                    level.m_46597_(below, Blocks.f_152481_.m_49966_());
                }
            }
        }
    }

    // --- Camp teardown -------------------------------------------------------
    // These sweep a 13x13 area, two blocks up and down, around the camp's
    // surface center.

    private interface BlockAction { void apply(BlockPos pos, BlockState state); }

    /** Douse every campfire in the footprint and remove the faction wool. */
    public static void extinguishCamp(ServerLevel level, BlockPos requested) {
        sweep(level, requested, (pos, state) -> {
            if (state.m_60713_(Blocks.f_50683_)) {
                // The existing state is copied, so only this one property changes and the campfire
                // block stays in place.
                level.m_46597_(pos, state.m_61124_(CampfireBlock.f_51227_, false));
            } else if (state.m_60713_(Blocks.f_50108_) || state.m_60713_(Blocks.f_50105_)) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        });
    }

    /**
     * Good camp ground: loaded, above the bottom of the world, dry below, not
     * on one of the refused floor blocks, a level and dry 3x3 hearth, and
     * across a 7x7 grid sampled every three blocks at most four blocks of
     * height spread and at most one wet sample.
     */
    public static boolean isGoodCampSite(ServerLevel level, BlockPos requested) {
        if (!level.m_46749_(requested)) return false;
        BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, requested);
        // The surface must be more than two blocks above level.m_141937_().
        if (ground.m_123342_() <= level.m_141937_() + 2) return false;
        // Any fluid in the floor block refuses the site.
        if (!level.m_6425_(ground.m_7495_()).m_76178_()) return false;
        BlockState floor = level.m_8055_(ground.m_7495_());
        if (floor.m_60713_(Blocks.f_50126_) || floor.m_60713_(Blocks.f_50354_)
                || floor.m_60713_(Blocks.f_50568_) || floor.m_60713_(Blocks.f_50449_)) return false;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        ground.m_7918_(dx, 0, dz));
                // All nine hearth columns must have exactly the surface height of the center and
                // no fluid below.
                if (surface.m_123342_() != ground.m_123342_()
                        || !level.m_6425_(surface.m_7495_()).m_76178_()) return false;
            }
        }
        int minY = ground.m_123342_();
        int maxY = ground.m_123342_();
        int water = 0;
        // The steps of three sample nine points at offsets -3, 0 and 3, center included. For
        // example, surfaces from 64 to 68 pass, while one at 69 makes a spread of 5 and fails. Two
        // wet samples fail.
        for (int dx = -3; dx <= 3; dx += 3) {
            for (int dz = -3; dz <= 3; dz += 3) {
                BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        ground.m_7918_(dx, 0, dz));
                minY = Math.min(minY, surface.m_123342_());
                maxY = Math.max(maxY, surface.m_123342_());
                if (!level.m_6425_(surface.m_7495_()).m_76178_()) water++;
            }
        }
        return maxY - minY <= 4 && water <= 1;
    }

    /** Turn the camp's path paving back into dirt. */
    public static void revertPaths(ServerLevel level, BlockPos requested) {
        sweep(level, requested, (pos, state) -> {
            if (state.m_60713_(Blocks.f_152481_)) {
                level.m_46597_(pos, Blocks.f_50493_.m_49966_());
            }
        });
    }

    /**
     * Erase the camp ground around a known campfire position, without a
     * surface lookup: paths become grass and the faction wool is removed.
     */
    public static void eraseCampGround(ServerLevel level, BlockPos requested) {
        // This box is taken from requested as given, unlike sweep, which starts from the surface.
        // Campfires are left untouched here.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    BlockPos pos = requested.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60713_(Blocks.f_152481_)) {
                        level.m_46597_(pos, Blocks.f_50440_.m_49966_());
                    } else if (state.m_60713_(Blocks.f_50108_) || state.m_60713_(Blocks.f_50105_)) {
                        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
    }

    /** Strike camp: campfires and faction wool are removed and paths turn back into dirt. */
    public static void breakCamp(ServerLevel level, BlockPos requested) {
        sweep(level, requested, (pos, state) -> {
            if (state.m_60713_(Blocks.f_50683_)) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            } else if (state.m_60713_(Blocks.f_152481_)) {
                level.m_46597_(pos, Blocks.f_50493_.m_49966_());
            } else if (state.m_60713_(Blocks.f_50108_) || state.m_60713_(Blocks.f_50105_)) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        });
    }

    private static void sweep(ServerLevel level, BlockPos requested, BlockAction action) {
        // The 13x13x5 box (dx and dz from -6 to 6, dy from -2 to 2) is centered on the surface, so
        // it covers a camp built from the same requested position. That covers 1,690 blocks per
        // call.
        BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, requested);
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    action.apply(pos, level.m_8055_(pos));
                }
            }
        }
    }

    // --- Structure populations -----------------------------------------------

    private static final UUID FORT_HP_ID = UUID.fromString("6f2c1e10-0000-4000-8000-00000000c001");

    /**
     * A fort's garrison: six fort-veteran hedgeknights (two of them ranged) on
     * a ring around the fort and two hedge quartermasters inside, all with the
     * fort buff.
     */
    public static void populateFort(ServerLevel level, BoundingBox box) {
        RandomSource rng = level.m_213780_();
        BlockPos center = box.m_162394_();
        // For example, with m_71056_ at 15 and m_71058_ at 11, ring = 15 / 2 + 2 = 9, using
        // integer division.
        int ring = Math.max(box.m_71056_(), box.m_71058_()) / 2 + 2;
        for (int i = 0; i < 6; i++) {
            HedgeknightEntity hedge = WFEntities.HEDGEKNIGHT.get().m_20615_(level);
            if (hedge == null) continue;
            // The six units sit 60° apart, each pushed forward by up to 0.4 radians of jitter.
            // Indices 4 and 5 are ranged.
            double angle = Math.PI / 3 * i + rng.m_188500_() * 0.4;
            BlockPos spot = ringSurface(level, center, ring, angle);
            placeAt(level, hedge, spot, center, 16, rng);
            hedge.setRanged(i >= 4);
            hedge.setFortVeteran(true);
            // This runs after placeAt has already spawned the unit, so the buff is applied to a
            // unit that is already in the level.
            applyFortBuff(hedge);
        }
        // Quartermasters go inside if a spot is found, else onto the ring.
        for (int i = 0; i < 2; i++) {
            HedgeQuartermasterEntity qm = WFEntities.HEDGE_QUARTERMASTER.get().m_20615_(level);
            if (qm == null) continue;
            BlockPos inside = interiorSpot(level, box, rng);
            // When no interior cell is found, a random point on the same ring is used instead.
            BlockPos spot = inside != null ? inside : ringSurface(level, center, ring, rng.m_188500_() * Math.PI * 2);
            placeAt(level, qm, spot, center, 12, rng);
            applyFortBuff(qm);
        }
    }

    /** Clear the graveyard's vegetation and ring it with four melee ornate hedgeknights. */
    public static void populateGraveyard(ServerLevel level, BoundingBox box) {
        clearVegetation(level, box);
        RandomSource rng = level.m_213780_();
        BlockPos center = box.m_162394_();
        int ring = Math.max(box.m_71056_(), box.m_71058_()) / 2 + 2;
        int count = 4;
        for (int i = 0; i < count; i++) {
            OrnateHedgeknightEntity ornate = WFEntities.ORNATE_HEDGEKNIGHT.get().m_20615_(level);
            if (ornate == null) continue;
            // The four units sit 90° apart with up to 0.5 radians of jitter. The restriction
            // radius is ring, but never below 6.
            double angle = Math.PI * 2 / count * i + rng.m_188500_() * 0.5;
            BlockPos spot = ringSurface(level, center, ring, angle);
            placeAt(level, ornate, spot, center, Math.max(6, ring), rng);
            ornate.setRanged(false);
        }
    }

    /** Fill a tavern with its full count of mercenaries. */
    public static void populateTavern(ServerLevel level, BoundingBox box) {
        spawnTavernMercs(level, box, TAVERN_MERCS);
    }

    /** The number of mercenaries in a full tavern. */
    public static final int TAVERN_MERCS = 7;

    /**
     * Spawn melee mercenaries inside the tavern, or on the surface at its
     * center when no interior spot is found; each stays near its own spot.
     */
    public static void spawnTavernMercs(ServerLevel level, BoundingBox box, int count) {
        RandomSource rng = level.m_213780_();
        BlockPos center = box.m_162394_();
        for (int i = 0; i < count; i++) {
            MercEntity merc = WFEntities.NORMAL_MERC.get().m_20615_(level);
            if (merc == null) continue;
            BlockPos inside = interiorSpot(level, box, rng);
            // Without an interior cell, every merc of the call shares the surface spot at the box
            // center.
            BlockPos spot = inside != null ? inside : level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center);
            // Each merc is restricted to 6 blocks around its own spot, not around the box center.
            placeAt(level, merc, spot, spot, 6, rng);
            merc.setRanged(false);
        }
    }

    private static void placeAt(ServerLevel level, HedgeknightEntity hedge, BlockPos spot, BlockPos leashCenter, int leashRadius, RandomSource rng) {
        hedge.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, rng.m_188501_() * 360f, 0.0f);
        hedge.m_21446_(leashCenter, leashRadius);
        hedge.m_21530_();
        hedge.m_21153_(hedge.m_21233_());
        level.m_7967_(hedge);
    }

    private static BlockPos ringSurface(ServerLevel level, BlockPos center, int radius, double angle) {
        // For example, with ring 9 and angle 0 the spot is (cx + 9, cz). Rounding keeps the spot
        // on a block, and the height comes from that column's surface.
        int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
        int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, center.m_123342_(), z));
    }

    /** A floor cell inside the building: standable, with a roof a few blocks up. */
    @Nullable
    private static BlockPos interiorSpot(ServerLevel level, BoundingBox box, RandomSource rng) {
        for (int attempt = 0; attempt < 48; attempt++) {
            // The bound stays at least 1 so that boxes with m_71056_ or m_71058_ of 3 or less
            // still yield a draw. For example, with m_71056_ = 10, x ranges from box.m_162395_() +
            // 1 to box.m_162395_() + 8.
            int x = box.m_162395_() + 1 + rng.m_188503_(Math.max(1, box.m_71056_() - 2));
            int z = box.m_162398_() + 1 + rng.m_188503_(Math.max(1, box.m_71058_() - 2));
            // The scan goes bottom up, so the lowest fitting floor in the column wins. The loop
            // stops at box.m_162400_() - 2, leaving room for base and head.
            for (int y = box.m_162396_() + 1; y <= box.m_162400_() - 2; y++) {
                BlockPos base = new BlockPos(x, y, z);
                // After 48 failed columns the caller gets null and has to choose its own spot.
                if (standable(level, base) && hasCeiling(level, base, box.m_162400_())) {
                    return base;
                }
            }
        }
        return null;
    }

    private static boolean standable(ServerLevel level, BlockPos base) {
        BlockPos floor = base.m_7495_();
        // The block below needs a sturdy upper face, and base and base + 1 must both pass the
        // open-shape test.
        return level.m_8055_(floor).m_60783_(level, floor, Direction.UP)
                && level.m_8055_(base).m_60812_(level, base).m_83281_()
                && level.m_8055_(base.m_7494_()).m_60812_(level, base.m_7494_()).m_83281_();
    }

    private static boolean hasCeiling(ServerLevel level, BlockPos base, int maxY) {
        // The first block two to eight above the base that fails the open-shape test counts as the
        // roof. The scan never goes higher than one block above box.m_162400_().
        for (int dy = 2; dy <= 8 && base.m_123342_() + dy <= maxY + 1; dy++) {
            BlockPos c = base.m_6630_(dy);
            if (!level.m_8055_(c).m_60812_(level, c).m_83281_()) return true;
        }
        return false;
    }

    /** Remove tagged plant blocks within the box and up to twelve blocks above it. */
    private static void clearVegetation(ServerLevel level, BoundingBox box) {
        for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
            for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                // The scan reaches twelve blocks above the box top.
                for (int y = box.m_162396_(); y <= box.m_162400_() + 12; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_)
                            || state.m_204336_(BlockTags.f_13104_)) {
                        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
    }

    private static void applyFortBuff(HedgeknightEntity hedge) {
        AttributeInstance hp = hedge.m_21051_(Attributes.f_22276_);
        // The id check keeps a second call from adding the +20 a second time.
        if (hp != null && hp.m_22111_(FORT_HP_ID) == null) {
            hp.m_22125_(new AttributeModifier(FORT_HP_ID, "wf_fort_hp", 20.0D, AttributeModifier.Operation.ADDITION));
        }
        // The duration is 1,000,000 ticks at amplifier 0, with the ambient, particle and icon
        // flags all false.
        hedge.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 1_000_000, 0, false, false, false));
        // This is filled again after the modifier, because placeAt filled it before the +20 was
        // added.
        hedge.m_21153_(hedge.m_21233_());
    }
}
