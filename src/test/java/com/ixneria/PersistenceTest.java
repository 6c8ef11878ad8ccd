/*
 * Builds camps, landmarks, fort greed and a fort permission in WarData and writes it to a tag. It
 * then starts a new MinecraftServer from the first server's saved tags only. The reloaded WarData
 * must write an equal tag and answer the same queries, so anything WarData fails to save or load
 * shows up here.
 */
package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.entity.*;
import com.ixneria.faction.Faction;
import com.ixneria.war.CampBuilder;
import com.ixneria.war.WarData;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class PersistenceTest {

    /** J7 camps, landmarks, greed and permissions come back equal after a save and a server restart. */
    @Test
    void warRecordsSurviveRestart() {
        // c is the Red camp's position; fort is used only as a key for the greed and permission
        // records.
        BlockPos c = new BlockPos(40, 64, 0), fort = new BlockPos(200, 64, 0);
        UUID id = UUID.randomUUID();
        CompoundTag before;
        WarWorld w = new WarWorld();
        // try (w) closes the first world before the restart while keeping w in scope, because its
        // server's saved tags are read afterwards.
        try (w) {
            WarData data = WarData.get(w.level);
            CampBuilder.buildSingleCamp(w.level, c, Faction.RED);
            data.addCamp(w.level, c, Faction.RED);
            // A knight and then a leader are killed, with ticks after each, so the saved camp
            // state is taken after the camp has reacted to losses, not just right after it was
            // built.
            hurt(w, KnightEntity.class);
            w.tick(80);
            hurt(w, LeaderEntity.class);
            w.tick(60);
            data.addCamp(w.level, new BlockPos(-300, 64, 0), Faction.BLUE);
            // Landmark types 0, 1 and 2 each get one position, at x 0, 100 and 200 with z 500.
            for (int t = 0; t < 3; t++) data.addLandmark(w.level, new BlockPos(t * 100, 64, 500), t);
            // Greed for the same player and fort adds up: 4 + 3 gives the 7 checked after the
            // restart.
            data.addFortGreed(id, fort, 4);
            data.addFortGreed(id, fort, 3);
            data.grantFortPermission(id, fort);
            before = data.m_7176_(new CompoundTag());
        }
        // The new server is built only from hostSavedTags, so state held only in memory by the
        // first server is gone here.
        MinecraftServer restarted = new MinecraftServer(57L, w.server.hostSavedTags());
        try {
            ServerLevel level = restarted.m_129783_();
            WarData data = WarData.get(level);
            assertEquals(before, data.m_7176_(new CompoundTag()));
            assertEquals(2, data.campCount());
            // (-300, 64, 60) is 60 blocks from the Blue camp's position, so the war zone around a
            // reloaded camp must reach at least that far.
            assertTrue(data.isWarZone(level, c) && data.isWarZone(level, new BlockPos(-300, 64, 60)));
            for (int t = 0; t < 3; t++) assertEquals(List.of(new BlockPos(t * 100, 64, 500)), data.landmarksOfType(level, t));
            assertEquals(7, data.getFortGreed(id, fort));
            assertTrue(data.hasFortPermission(id, fort));
            // Permission is kept per position, and the camp position c was never granted.
            assertFalse(data.hasFortPermission(id, c));
        } finally {
            // finally stops the restarted server even when an assertion above fails.
            restarted.hostStop();
        }
    }

    /**
     * hurt deals 1000 to the first living entity of the type within 100 blocks of the origin.
     * get(0) throws if there is none, so the camp built at c must hold one.
     */
    private static void hurt(WarWorld w, Class<? extends FactionEntity> type) {
        w.level.m_6443_(type, new AABB(-100, -64, -100, 100, 320, 100), e -> e.m_6084_()).get(0)
                .m_6469_(DamageSource.hostGeneric(), 1000f);
    }
}
