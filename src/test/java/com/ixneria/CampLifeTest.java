/*
 * Tests a camp's life from start to end against a host-run world. WarWorld opens the world and
 * advances server ticks, WarData keeps the camp records whose count the tests read, and
 * CampBuilder both builds camps and judges sites. Each test runs a fixed sequence of tick steps
 * and assertions, so every expected value depends on the ticks that came before it. The helpers at
 * the bottom read and write blocks, deal a lethal hit, and list a faction's non-patrolling members
 * around a camp anchor.
 */
package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.entity.*;
import com.ixneria.entity.FactionEntity.CampOrder;
import com.ixneria.faction.Faction;
import com.ixneria.war.CampBuilder;
import com.ixneria.war.WarData;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Host;

class CampLifeTest {

    /** J4 a raised camp reinforces, grows a tier, packs and strikes after its leader dies; enemy camps guard the midpoint. */
    @Test
    void campLivesGrowsPacksAndFacesEnemies() {
        // Seed 23 makes the generated world, and so the leader found below, the same on every run;
        // try-with-resources closes the world even when an assertion fails.
        try (WarWorld w = new WarWorld(23)) {
            w.tick(3600);
            WarData data = WarData.get(w.level);
            // get(0) throws if no leader exists inside this 400-wide box after 3600 ticks, so the
            // test needs one by then.
            LeaderEntity leader = w.level.m_6443_(LeaderEntity.class, new AABB(-200, -64, -200, 200, 320, 200), e -> true).get(0);
            BlockPos c = leader.getCampAnchor();
            Faction f = leader.getFaction();
            List<FactionEntity> start = members(w, c, f);
            // The exact-class match leaves out subclasses of KnightEntity, unlike the instanceof
            // checks further down.
            start.stream().filter(e -> e.getClass() == KnightEntity.class).limit(3).forEach(CampLifeTest::kill);
            start.stream().filter(e -> e instanceof QuartermasterEntity).forEach(CampLifeTest::kill);
            FactionEntity stray = start.stream().filter(e -> e instanceof ShieldKnightEntity).findFirst().get();
            // The ShieldKnight gets a GUARD post 30 blocks east of the campfire so the next steps
            // can check that it returns to camp.
            stray.setCampOrder(CampOrder.GUARD, c.m_7918_(30, 0, 0));
            w.tick(80);
            // The roster after 80 ticks must be exactly two below the starting count, which ties
            // this value to the kills above and to whatever the camp does during those ticks.
            assertEquals(start.size() - 2, members(w, c, f).size());
            w.tick(20);
            // Twenty ticks later the stray is anchored on the camp again, even though its guard
            // order named a different spot.
            assertEquals(c, stray.getCampAnchor());

            // After 2900 more ticks the camp's growth shows both as blocks beside the anchor and
            // as buff tiers on its members.
            w.tick(2900);
            assertTrue(is(w, c.m_7918_(3, -1, 0), Blocks.f_152481_) && is(w, c.m_7918_(4, -1, 0), Blocks.f_50440_));
            List<FactionEntity> grown = members(w, c, f);
            // Exactly four knights reach tier 5, at least five reach tier 3, and the
            // quartermasters are back to two.
            assertEquals(4, grown.stream().filter(e -> e instanceof KnightEntity && e.getBuffTier() == 5).count());
            assertTrue(grown.stream().filter(e -> e instanceof KnightEntity && e.getBuffTier() == 3).count() >= 5);
            assertEquals(2, grown.stream().filter(e -> e instanceof QuartermasterEntity).count());

            // Killing the leader starts the packing phase.
            kill(leader);
            w.tick(40);
            assertFalse(w.level.m_8055_(c).m_61143_(CampfireBlock.f_51227_));
            assertTrue(is(w, c.m_7918_(2, 0, 2), Blocks.f_50016_) && is(w, c.m_7918_(2, 1, 2), Blocks.f_50016_));
            List<FactionEntity> camp = members(w, c, f);
            // The snapshot taken right after the leader's death is reused below to find who
            // survives the strike.
            assertTrue(camp.stream().allMatch(e -> e.getCampOrder() == CampOrder.MIGRATE && e.m_21532_()));
            w.tick(600);
            assertTrue(is(w, c.m_7918_(3, -1, 0), Blocks.f_50493_) && is(w, c, Blocks.f_50683_));
            // Midway through the packing the record still exists, so the camp counts as standing
            // until it is fully struck.
            assertEquals(1, data.campCount());
            w.tick(600);
            assertTrue(is(w, c, Blocks.f_50016_));
            assertEquals(0, data.campCount());
            List<FactionEntity> left = camp.stream().filter(e -> e.m_6084_()).toList();
            // At least one member must survive, and every survivor must lose both its anchor and
            // the m_21532_ flag.
            assertTrue(!left.isEmpty() && left.stream().noneMatch(e -> e.m_21532_() || e.getCampAnchor() != null));

            // a and b are 44 blocks apart along z, and mid is the halfway point: (-40 + 4) / 2 =
            // -18.
            BlockPos a = new BlockPos(-90, 64, -40), b = new BlockPos(-90, 64, 4), mid = new BlockPos(-90, 64, -18);
            for (BlockPos p : new BlockPos[] {a, b}) {
                // Each camp is built for one side and also recorded, a for f and b for the
                // opposing faction, so both camps exist as blocks and as data.
                CampBuilder.buildSingleCamp(w.level, p, p == a ? f : f.opposite());
                data.addCamp(w.level, p, p == a ? f : f.opposite());
            }
            w.tick(200);
            List<FactionEntity> war = w.level.m_6443_(FactionEntity.class, new AABB(mid).m_82400_(40),
                    e -> e.m_6084_() && e.m_21532_());
            assertTrue(war.size() >= 20);
            for (FactionEntity e : war) {
                // Quartermasters stay anchored on their own faction's camp, while every other
                // member near mid is anchored on mid itself.
                assertEquals(e instanceof QuartermasterEntity ? (e.getFaction() == f ? a : b) : mid, e.getCampAnchor());
            }
        }
    }

    /** J5 breaking a camp's campfire erases its ground and the records within 10 blocks. */
    @Test
    void breakingCampfireErasesCamp() {
        try (WarWorld w = new WarWorld()) {
            WarData data = WarData.get(w.level);
            BlockPos c = new BlockPos(30, 64, 30);
            CampBuilder.buildSingleCamp(w.level, c, Faction.BLUE);
            data.addCamp(w.level, c, Faction.BLUE);
            // The extra records sit 9 and 11 blocks from c, one on each side of the 10-block erase
            // radius.
            data.addCamp(w.level, c.m_7918_(9, 0, 0), Faction.RED);
            data.addCamp(w.level, c.m_7918_(0, 0, 11), Faction.RED);
            // Breaking a block that is not the campfire removes no records, and the ground block
            // checked next stays in place.
            assertTrue(Host.breakBlock(w.player, c.m_7918_(1, -1, 0)));
            assertEquals(3, data.campCount());
            assertTrue(is(w, c.m_7918_(2, 0, 2), Blocks.f_50105_));
            assertTrue(Host.breakBlock(w.player, c));
            // Only the record 11 blocks away survives; the ones at c and at 9 blocks are gone.
            assertEquals(1, data.campCount());
            assertTrue(is(w, c.m_7918_(2, -1, 1), Blocks.f_50440_) && is(w, c.m_7918_(-2, -1, -2), Blocks.f_50440_));
            assertTrue(is(w, c.m_7918_(2, 0, 2), Blocks.f_50016_) && is(w, c.m_7918_(2, 1, 2), Blocks.f_50016_));
        }
    }

    /** J6 camp ground rules of CampBuilder.isGoodCampSite. */
    @Test
    void campSiteRules() {
        try (WarWorld w = new WarWorld()) {
            assertTrue(site(w, 0));
            // A position at y 400 is rejected no matter what the ground is.
            assertFalse(CampBuilder.isGoodCampSite(w.level, new BlockPos(0, 400, 0)));
            set(w, 100, 63, 0, Blocks.WATER);
            assertFalse(site(w, 100));
            set(w, 200, 63, 0, Blocks.f_50449_);
            assertFalse(site(w, 200));
            set(w, 303, 63, 3, Blocks.WATER);
            // Water three blocks out toward +x/+z still passes the site check, but the same offset
            // toward -x/-z on the next site fails it.
            assertTrue(site(w, 300));
            set(w, 297, 63, -3, Blocks.WATER);
            assertFalse(site(w, 300));
            // A stone column from y 64 to 67 beside the site passes; adding y 68 makes the site
            // fail.
            for (int y = 64; y < 68; y++) set(w, 403, y, 0, Blocks.STONE);
            assertTrue(site(w, 400));
            set(w, 403, 68, 0, Blocks.STONE);
            assertFalse(site(w, 400));
            // Clearing a 7×7 column from y -61 to 63 still leaves a good site; clearing y -62 as
            // well makes it fail.
            for (int x = 497; x <= 503; x++)
                for (int z = -3; z <= 3; z++)
                    for (int y = -61; y <= 63; y++) set(w, x, y, z, Blocks.f_50016_);
            assertTrue(site(w, 500));
            for (int x = 497; x <= 503; x++)
                for (int z = -3; z <= 3; z++) set(w, x, -62, z, Blocks.f_50016_);
            assertFalse(site(w, 500));
        }
    }

    /**
     * Every probe is made at y 64 and z 0, so the test only chooses x.
     */
    private static boolean site(WarWorld w, int x) {
        return CampBuilder.isGoodCampSite(w.level, new BlockPos(x, 64, 0));
    }

    private static void set(WarWorld w, int x, int y, int z, Block b) {
        w.level.m_46597_(new BlockPos(x, y, z), b.m_49966_());
    }

    private static boolean is(WarWorld w, BlockPos p, Block b) {
        return w.level.m_8055_(p).m_60713_(b);
    }

    private static void kill(FactionEntity e) {
        // 1000 damage is treated as lethal for every faction mob used in these tests.
        e.m_6469_(DamageSource.hostGeneric(), 1000f);
    }

    private static List<FactionEntity> members(WarWorld w, BlockPos c, Faction f) {
        // The box is built from the anchor with m_82400_(90); PATROL members are left out, and
        // dead ones are left out through m_6084_.
        return w.level.m_6443_(FactionEntity.class, new AABB(c).m_82400_(90), e -> e.m_6084_() && e.getFaction() == f
                && e.getCampOrder() != CampOrder.PATROL);
    }
}
