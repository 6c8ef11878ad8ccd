/*
 * Drives the mod's war from a tick counter: tick advances a static count and fires each activity
 * on its own phase of Balance.WAR_SPAWN_INTERVAL, with camp upkeep every 20 ticks, landmark scans
 * every 100 and tavern restocks every 2400. New camps, patrols and Hedgeknight camps are placed at
 * a random angle and distance from a random player, while rival camps are placed around an
 * existing camp. Each site is dropped to the MOTION_BLOCKING_NO_LEAVES surface and built by
 * CampBuilder. Only ordinary and rival camps are recorded in WarData, alongside landmarks, which
 * are populated once when a player comes within two chunks.
 */
package com.ixneria.war;

import com.ixneria.Balance;
import com.ixneria.Config;
import com.ixneria.IxneRia;
import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.MercEntity;
import com.ixneria.faction.Faction;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

/**
 * Manages the war itself: camps appear, patrols and Hedgeknight camps turn up
 * near players, and the war occasionally escalates when a rival faction raises
 * a camp against an existing one. The camp and landmark records live in
 * {@link WarData}.
 */
public final class WarManager {
    /**
     * Shared counter for every schedule below; it only advances while wars are enabled, so turning
     * wars off pauses the whole timetable instead of skipping ahead.
     */
    private static long ticks = 0;

    public static void tick(MinecraftServer server) {
        if (!Config.ENABLE_WARS.get()) return;
        ticks++;
        WarData data = WarData.get(server.m_129783_());

        // Existing camps are updated once every 20 ticks.
        if (ticks % 20 == 0) {
            data.tickCamps(server);
        }

        // Each attempt fires on its own phase of this interval so they don't share a tick: with an
        // interval of 3600, a camp attempt comes at 0, a war event at 1200 and a patrol at 2400.
        long checkInterval = Balance.WAR_SPAWN_INTERVAL; // roughly every 3 minutes
        if (ticks % checkInterval == 0) {
            tryStartCamp(server, data);
        }
        if (ticks % checkInterval == checkInterval / 3L) {
            tryStartWarEvent(server, data);
        }
        if (ticks % checkInterval == checkInterval * 2L / 3L) {
            trySpawnPatrol(server);
        }
        // The modulus spans three intervals, so Hedgeknight camps are tried a third as often; the
        // half-interval phase (1800 of 10800 for an interval of 3600) keeps them off the other
        // three phases.
        if (ticks % (checkInterval * 3) == checkInterval / 2L) {
            tryStartHedgeCamp(server);
        }
        if (ticks % 100 == 0) {
            populateNearbyLandmarks(server, data);
        }
        // Taverns restock once per 2400 ticks, halfway through each cycle.
        if (ticks % 2400 == 1200) {
            restockTaverns(server, data);
        }
    }

    /**
     * Tops each tavern back up to seven unhired mercenaries. Only taverns with a
     * player close by restock.
     */
    private static void restockTaverns(MinecraftServer server, WarData data) {
        ServerLevel level = server.m_129783_();
        if (level == null || level.m_6907_().isEmpty()) return;
        Registry<Structure> structures =
                level.m_9598_().m_175515_(Registries.f_256944_);
        // Without the tavern structure in the registry no restock happens, because its structure
        // start is needed to place the new mercenaries.
        var tavern = structures.m_7745_(STRUCTURE_TAVERN);
        if (tavern == null) return;
        for (BlockPos tavernPos : data.landmarksOfType(level, WarData.TYPE_TAVERN)) {
            if (!level.m_46749_(tavernPos)) continue;
            // Restocking needs a player within 96 blocks; the comparison is on squared distance,
            // so 96 is squared instead of taking a root.
            boolean playerNear = level.m_6907_().stream()
                    .anyMatch(p -> p.m_20183_().m_123331_(tavernPos) < 96.0 * 96.0);
            if (!playerNear) continue;
            // Counts living, unhired mercenaries in the tavern's position box grown by 14 blocks
            // on every side; hired ones don't count, so hiring from a tavern frees room for the
            // next restock.
            int present = level.m_6443_(MercEntity.class,
                    new AABB(tavernPos).m_82400_(14.0),
                    m -> m.m_6084_() && !m.isHired()).size();
            // Only the shortfall is spawned: with a target of seven and three present, four new
            // mercenaries appear.
            if (present >= CampBuilder.TAVERN_MERCS) continue;
            var chunk = new ChunkPos(tavernPos);
            // The start is looked up in the chunk holding the recorded center and its bounding box
            // is handed to spawnTavernMercs; the break limits this to one start per tavern, and if
            // none is found nothing spawns.
            var starts = level.m_215010_().m_220477_(chunk, s -> s == tavern);
            for (var start : starts) {
                CampBuilder.spawnTavernMercs(level, start.m_73601_(), CampBuilder.TAVERN_MERCS - present);
                IxneRia.LOGGER.info("New blades have drifted into the tavern at {}", tavernPos);
                break;
            }
        }
    }

    /**
     * The static landmarks of the map — Hedgeknight forts, graveyards and
     * taverns — are populated when players wander near them. Each landmark is
     * populated only once (recorded in {@link WarData}), so stumbling onto the
     * fort means stumbling into its defenders.
     */
    private static final ResourceLocation STRUCTURE_FORT =
            new ResourceLocation("ixneria", "hedgeknight_fort");
    private static final ResourceLocation STRUCTURE_GRAVEYARD =
            new ResourceLocation("ixneria", "graveyard");
    private static final ResourceLocation STRUCTURE_TAVERN =
            new ResourceLocation("ixneria", "hedge_tavern");

    private static void populateNearbyLandmarks(MinecraftServer server, WarData data) {
        ServerLevel level = server.m_129783_();
        if (level == null) return;
        Registry<Structure> structures =
                level.m_9598_().m_175515_(Registries.f_256944_);
        for (ServerPlayer player : level.m_6907_()) {
            ChunkPos centerChunk = new ChunkPos(player.m_20183_());
            // Scans a 5-by-5 square of chunks centred on each player's chunk, only those passing
            // level.m_7232_. Overlapping squares of nearby players search the same chunks, which
            // is harmless because populateInChunk skips recorded landmarks.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    ChunkPos chunkPos =
                            new ChunkPos(centerChunk.f_45578_ + dx, centerChunk.f_45579_ + dz);
                    if (level.m_7232_(chunkPos.f_45578_, chunkPos.f_45579_)) {
                        populateInChunk(level, data, structures, chunkPos);
                    }
                }
            }
        }
    }

    /**
     * Finds starts of the three landmark structures referenced from one chunk and populates each
     * one not yet recorded; an id missing from the registry is skipped.
     */
    private static void populateInChunk(ServerLevel level, WarData data,
                                        Registry<Structure> structures,
                                        ChunkPos chunkPos) {
        for (ResourceLocation id : new ResourceLocation[]{
                STRUCTURE_FORT, STRUCTURE_GRAVEYARD, STRUCTURE_TAVERN}) {
            var structure = structures.m_7745_(id);
            if (structure == null) continue;
            var starts = level.m_215010_().m_220477_(chunkPos, s -> s == structure);
            for (var start : starts) {
                BoundingBox box = start.m_73601_();
                BlockPos center = box.m_162394_();
                // The bounding-box center is the landmark's key in WarData, so one structure is
                // recognised however many chunks reference it.
                if (data.isLandmarkPopulated(level, center)) continue;
                // Anything that is neither fort nor graveyard is treated as a tavern, which holds
                // because only three ids are iterated.
                int type = id.equals(STRUCTURE_FORT) ? WarData.TYPE_FORT
                        : id.equals(STRUCTURE_GRAVEYARD) ? WarData.TYPE_GRAVEYARD
                        : WarData.TYPE_TAVERN;
                // Recording before populating keeps the next scans, 100 ticks apart, from
                // populating the same structure again.
                data.addLandmark(level, center, type);
                if (id.equals(STRUCTURE_FORT)) {
                    CampBuilder.populateFort(level, box);
                    IxneRia.LOGGER.info("The old Hedgeknight fort at {} has been garrisoned.", center);
                } else if (id.equals(STRUCTURE_GRAVEYARD)) {
                    CampBuilder.populateGraveyard(level, box);
                    IxneRia.LOGGER.info("The graveyard at {} has its keepers.", center);
                } else {
                    CampBuilder.populateTavern(level, box);
                    IxneRia.LOGGER.info("The tavern at {} is open for business.", center);
                }
            }
        }
    }

    public static void onFactionDeath(FactionEntity entity) {}

    /**
     * Resets only the tick counter, putting every schedule back to phase zero; WarData is not
     * touched.
     */
    public static void clear() {
        ticks = 0;
    }

    /**
     * Delegates to the WarData held for the given level.
     */
    public static boolean isWarZone(ServerLevel level, BlockPos pos) {
        return WarData.get(level).isWarZone(level, pos);
    }

    private static void tryStartCamp(MinecraftServer server, WarData data) {
        // No new camp is raised once six are recorded.
        if (data.campCount() >= 6) return;
        ServerLevel level = server.m_129783_();
        if (level == null || level.m_6907_().isEmpty()) return;
        RandomSource random = level.m_213780_();
        // Goes on only when the roll is at most WAR_SPAWN_CHANCE, so a chance of 0.25 lets about a
        // quarter of attempts through.
        if (random.m_188500_() > Balance.WAR_SPAWN_CHANCE) return;

        ServerPlayer anchor = level.m_6907_().get(random.m_188503_(level.m_6907_().size()));
        double angle = random.m_188500_() * Math.PI * 2;
        // 80 plus a random value bounded by 48 gives a distance of 80 to 127 blocks.
        double dist = 80 + random.m_188503_(48);
        // The anchor player's Y is used only for the site checks; the camp is centred on the
        // heightmap surface of that column.
        BlockPos target = new BlockPos(
                Mth.m_14107_(anchor.m_20185_() + Math.cos(angle) * dist),
                anchor.m_146904_(),
                Mth.m_14107_(anchor.m_20189_() + Math.sin(angle) * dist));
        if (!level.m_46749_(target) || !CampBuilder.isGoodCampSite(level, target)) return;
        BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target);

        // Spacing is measured from the surface center against Balance.MIN_CAMP_DISTANCE, after the
        // site test.
        if (data.tooClose(level, center, Balance.MIN_CAMP_DISTANCE)) return;

        Faction faction = random.m_188499_() ? Faction.RED : Faction.BLUE;
        CampBuilder.buildSingleCamp(level, center, faction);
        data.addCamp(level, center, faction);
        IxneRia.LOGGER.info("A {} camp has been raised near {}", faction, center);
    }

    private static void tryStartWarEvent(MinecraftServer server, WarData data) {
        ServerLevel level = server.m_129783_();
        if (level == null || level.m_6907_().isEmpty()) return;
        RandomSource random = level.m_213780_();
        // War events go ahead on a roll of at most 0.35, about 35% of attempts.
        if (random.m_188500_() > 0.35) return;

        List<WarData.CampInfo> candidates = data.warEventCandidates(level);
        // removeIf changes the list WarData returned, so warEventCandidates must give back a
        // mutable list. A candidate stays only if its center passes level.m_46749_ and some player
        // is within 128 blocks, measured as squared distance.
        candidates.removeIf(c -> !level.m_46749_(c.center()) || level.m_6907_().stream()
                .noneMatch(p -> p.m_20183_().m_123331_(c.center()) < 128 * 128));
        if (candidates.isEmpty()) return;

        // Each remaining candidate is equally likely to be attacked.
        WarData.CampInfo base = candidates.get(random.m_188503_(candidates.size()));
        // Try to raise the rival camp 44 blocks from the targeted camp
        for (int attempt = 0; attempt < 8; attempt++) {
            // Up to eight random directions are tried at 44 blocks; angle 0 gives an offset of +44
            // in x and 0 in z. The first site that passes wins, and if all eight fail no war event
            // happens.
            double angle = random.m_188500_() * Math.PI * 2;
            BlockPos enemyTarget = new BlockPos(
                    base.center().m_123341_() + Mth.m_14107_(Math.cos(angle) * 44),
                    base.center().m_123342_(),
                    base.center().m_123343_() + Mth.m_14107_(Math.sin(angle) * 44));
            if (!level.m_46749_(enemyTarget) || !CampBuilder.isGoodCampSite(level, enemyTarget)) continue;
            // Unlike tryStartCamp, this path consults neither the six-camp cap nor tooClose, so
            // the rival camp always stands about 44 blocks from its target.
            BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, enemyTarget);
            // The attacker is always the opposite faction of the camp it targets.
            Faction attacker = base.faction().opposite();
            CampBuilder.buildSingleCamp(level, center, attacker);
            data.addCamp(level, center, attacker);
            IxneRia.LOGGER.info("WAR! A {} camp has risen against the {} camp at {}", attacker,
                    base.faction(), base.center());
            return;
        }
    }

    /** Spawns a faction patrol some distance from a random player. */
    private static void trySpawnPatrol(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level == null || level.m_6907_().isEmpty()) return;
        RandomSource random = level.m_213780_();
        // Patrols roll at 40% and start 60 to 99 blocks from the chosen player.
        if (random.m_188500_() > 0.4) return;

        ServerPlayer anchor = level.m_6907_().get(random.m_188503_(level.m_6907_().size()));
        double angle = random.m_188500_() * Math.PI * 2;
        double dist = 60 + random.m_188503_(40);
        BlockPos target = new BlockPos(
                Mth.m_14107_(anchor.m_20185_() + Math.cos(angle) * dist),
                anchor.m_146904_(),
                Mth.m_14107_(anchor.m_20189_() + Math.sin(angle) * dist));
        if (!level.m_46749_(target) || !CampBuilder.isGoodCampSite(level, target)) return;
        BlockPos start = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target);
        Faction faction = random.m_188499_() ? Faction.RED : Faction.BLUE;
        // Patrols are not recorded in WarData, so no cap or spacing rule applies to them.
        CampBuilder.spawnPatrol(level, start, faction);
        IxneRia.LOGGER.info("A {} patrol is walking the roads near {}", faction, start);
    }

    /**
     * Occasionally Hedgeknights pitch a small camp out in the wilds, some
     * distance from a random player.
     */
    private static void tryStartHedgeCamp(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level == null || level.m_6907_().isEmpty()) return;
        RandomSource random = level.m_213780_();
        // Hedgeknight camps roll at 40% and sit 70 to 109 blocks from the chosen player.
        if (random.m_188500_() > 0.4) return;
        List<ServerPlayer> players = level.m_6907_();
        ServerPlayer anchor = players.get(random.m_188503_(players.size()));
        double angle = random.m_188500_() * Math.PI * 2;
        double dist = 70 + random.m_188503_(40);
        BlockPos target = new BlockPos(
                Mth.m_14107_(anchor.m_20185_() + Math.cos(angle) * dist),
                anchor.m_146904_(),
                Mth.m_14107_(anchor.m_20189_() + Math.sin(angle) * dist));
        if (!level.m_46749_(target) || !CampBuilder.isGoodCampSite(level, target)) return;
        BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target);
        // Not added to WarData, so neither the six-camp cap nor MIN_CAMP_DISTANCE limits these
        // camps.
        CampBuilder.buildHedgeCamp(level, center);
        IxneRia.LOGGER.info("Hedgeknights have pitched camp near {}", center);
    }

    /**
     * Holds only static state and methods, so it is never instantiated.
     */
    private WarManager() {}
}
