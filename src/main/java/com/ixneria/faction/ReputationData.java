/*
 * Keeps, for each player UUID, a pair of reputation scores (red at index 0, blue at index 1)
 * inside saved data so they persist with the world. get fetches the shared instance, addRep
 * changes a score within bounds and marks the data changed, and getRank turns a score into a tier
 * through RANK_THRESHOLDS.
 */
package com.ixneria.faction;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-level saved data tracking, per player, reputation with each faction.
 */
public class ReputationData extends SavedData {

    private static final String KEY = "ixneria_reputation";

    public static final int HATED = -60;
    public static final int RECOGNIZED = 80;

    /**
     * Rank thresholds, indexed by rank. Rank is the highest tier whose
     * threshold the rep for that faction has reached.
     */
    public static final int[] RANK_THRESHOLDS = {0, 15, 40, 80};
    public static final String[] RANK_NAMES = {"Outsider", "Ally", "Trusted", "Honored"};

    /** reputation[playerUUID] = {red, blue} */
    private final Map<UUID, int[]> reputation = new HashMap<>();

    /**
     * Loads the data stored under KEY with load, or creates an empty instance when there is none,
     * so every caller shares one instance.
     */
    public static ReputationData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(ReputationData::load, ReputationData::new, KEY);
    }

    public int getRep(UUID player, Faction faction) {
        int[] rep = reputation.get(player);
        // Players with no entry read as 0 for both factions, and no entry is created.
        return rep == null ? 0 : rep[faction == Faction.RED ? 0 : 1];
    }

    public void addRep(UUID player, Faction faction, int amount) {
        int[] rep = reputation.computeIfAbsent(player, k -> new int[2]);
        int idx = faction == Faction.RED ? 0 : 1;
        // Clamps to the range -100 to 100: 95 plus 10 gives 100, and -90 minus 20 gives -100.
        rep[idx] = Math.max(-100, Math.min(100, rep[idx] + amount));
        m_77762_();
    }

    public int getRank(UUID player, Faction faction) {
        int rep = getRep(player, faction);
        int rank = 0;
        // Scans from the highest threshold down. Rep 50 fails 80 and passes 40, giving rank 2,
        // "Trusted"; a negative rep passes none, so the rank stays 0.
        for (int i = RANK_THRESHOLDS.length - 1; i >= 0; i--) {
            if (rep >= RANK_THRESHOLDS[i]) {
                rank = i;
                break;
            }
        }
        return rank;
    }

    public static String rankName(int rank) {
        // Out-of-range ranks are pinned to the ends, so rank 7 gives "Honored" and -1 gives
        // "Outsider".
        return RANK_NAMES[Math.max(0, Math.min(rank, RANK_NAMES.length - 1))];
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        for (Map.Entry<UUID, int[]> entry : reputation.entrySet()) {
            CompoundTag p = new CompoundTag();
            p.m_128405_("Red", entry.getValue()[0]);
            p.m_128405_("Blue", entry.getValue()[1]);
            players.m_128365_(entry.getKey().toString(), p);
        }
        tag.m_128365_("Players", players);
        return tag;
    }

    public static ReputationData load(CompoundTag tag) {
        ReputationData data = new ReputationData();
        CompoundTag players = tag.m_128469_("Players");
        for (String key : players.m_128431_()) {
            CompoundTag p = players.m_128469_(key);
            // A key that is not a valid UUID makes UUID.fromString throw; loaded values are kept
            // as stored, without the clamp that addRep applies.
            data.reputation.put(UUID.fromString(key), new int[]{p.m_128451_("Red"), p.m_128451_("Blue")});
        }
        return data;
    }
}
