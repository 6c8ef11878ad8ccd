/*
 * Drives a seeded WarWorld through fixed runs of server ticks and checks, by querying entities in
 * boxes around the origin, what the war spawner has raised. The first test expects a four-member
 * patrol and a seven-member hedge group bound to one block position after 2400 ticks. After 1200
 * more ticks it expects one camp and checks that camp's garrison, blocks and war-zone reach. The
 * second test switches ENABLE_WARS off and expects nothing raised over the same 3600 ticks. Each
 * WarWorld is closed by try-with-resources, which stops its server.
 */
package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.entity.*;
import com.ixneria.faction.Faction;
import com.ixneria.war.WarData;
import com.ixneria.war.WarManager;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J3 the war spawner and J8 war zones, driven by server ticks. */
class WarSpawnerTest {

    @Test
    void serverTicksRaiseCampPatrolAndHedgeCamp() {
        // The counts and positions asserted below follow from seed 23 and the tick totals used
        // here.
        try (WarWorld w = new WarWorld(23)) {
            w.tick(2400);
            List<FactionEntity> patrol = w.level.m_6443_(FactionEntity.class, new AABB(-400, -64, -400, 400, 320, 400),
                    e -> e.getCampOrder() == FactionEntity.CampOrder.PATROL);
            assertEquals(4, patrol.size());
            assertEquals(1, count(patrol, ShieldKnightEntity.class));
            // Unlike count, instanceof also takes subclasses of KnightEntity, as long as isRanged
            // is false.
            assertEquals(3, patrol.stream().filter(e -> e instanceof KnightEntity k && !k.isRanged()).count());

            List<HedgeknightEntity> hedges = w.level.m_6443_(HedgeknightEntity.class, new AABB(-200, -64, -200, 200, 320, 200),
                    e -> !(e instanceof MercEntity));
            assertEquals(7, hedges.size());
            assertEquals(1, count(hedges, HedgeQuartermasterEntity.class));
            assertEquals(2, hedges.stream().filter(HedgeknightEntity::isRanged).count());
            BlockPos hedgeCamp = hedges.get(0).m_21534_();
            assertTrue(hedges.stream().allMatch(h -> h.m_21536_() && h.m_21534_().equals(hedgeCamp)));
            assertTrue(w.level.m_8055_(hedgeCamp).m_60713_(Blocks.f_50683_));

            w.tick(1200);
            WarData data = WarData.get(w.level);
            assertEquals(1, data.campCount());

            // get(0) throws if no guarding leader is found in the box, which fails the test.
            LeaderEntity leader = w.level.m_6443_(LeaderEntity.class, new AABB(-200, -64, -200, 200, 320, 200),
                    e -> e.getCampOrder() == FactionEntity.CampOrder.GUARD).get(0);
            BlockPos center = leader.getCampAnchor();
            Faction faction = leader.getFaction();
            assertTrue(w.level.m_8055_(center).m_60713_(Blocks.f_50683_));
            assertTrue(w.level.m_8055_(center).m_61143_(CampfireBlock.f_51227_));
            assertEquals(64, center.m_123342_());
            assertTrue(w.level.m_8055_(center.m_7918_(1, -1, -2)).m_60713_(Blocks.f_152481_));
            // A RED leader's camp expects f_50108_, and every other faction expects f_50105_.
            var wool = faction == Faction.RED ? Blocks.f_50108_ : Blocks.f_50105_;
            assertTrue(w.level.m_8055_(center.m_7918_(2, 0, 2)).m_60713_(wool));
            assertTrue(w.level.m_8055_(center.m_7918_(2, 1, 2)).m_60713_(wool));
            assertFalse(w.level.m_8055_(center.m_7918_(2, -1, 2)).m_60713_(Blocks.f_152481_));

            List<FactionEntity> garrison = w.level.m_6443_(FactionEntity.class, new AABB(center).m_82400_(12),
                    e -> center.equals(e.getCampAnchor()));
            assertTrue(garrison.stream().allMatch(e -> e.getFaction() == faction
                    && e.getCampOrder() == FactionEntity.CampOrder.GUARD && e.getBuffTier() == 3));
            assertEquals(1, count(garrison, LeaderEntity.class));
            assertEquals(1, count(garrison, MedicEntity.class));
            assertEquals(1, count(garrison, QuartermasterEntity.class));
            assertEquals(2, count(garrison, ShieldKnightEntity.class));
            assertEquals(5, count(garrison, KnightEntity.class));

            // J8: a war zone reaches 67.5 blocks from the camp.
            assertTrue(WarManager.isWarZone(w.level, center.m_7918_(67, 0, 0)));
            assertFalse(WarManager.isWarZone(w.level, center.m_7918_(68, 0, 0)));
        }
    }

    @Test
    void warsOffRaiseNothing() {
        // Switched off before the world is built and restored in finally, so a failed assertion
        // cannot leave wars off for other tests.
        Config.ENABLE_WARS.hostSet(false);
        try (WarWorld w = new WarWorld(23)) {
            w.tick(3600);
            assertEquals(0, WarData.get(w.level).campCount());
            assertEquals(1, w.level.hostEntities().size());
        } finally {
            Config.ENABLE_WARS.hostSet(true);
        }
    }

    /**
     * Compares runtime classes exactly, so count(garrison, KnightEntity.class) skips instances of
     * any subclass of KnightEntity.
     */
    private static long count(List<? extends Object> list, Class<?> type) {
        return list.stream().filter(e -> e.getClass() == type).count();
    }
}
