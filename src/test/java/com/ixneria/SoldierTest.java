/*
 * Drives soldiers through server ticks in a WarWorld to check target choice, retaliation, field
 * orders, healing, ranged combat, buffs, shields, banners, friendly-fire rules and war boats. unit
 * spawns a faction entity, sets its side and then calls updateCombatGoals. hit clears the victim's
 * hurt time so that repeated hits in a row all land. within ticks one step at a time until its
 * condition holds or the budget runs out, then returns the final check, so a slow behaviour fails
 * instead of hanging.
 */
package com.ixneria;

import static com.ixneria.entity.FactionEntity.CampOrder.*;
import static com.ixneria.faction.Faction.BLUE;
import static com.ixneria.faction.Faction.RED;
import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.entity.*;
import com.ixneria.faction.Faction;
import com.ixneria.faction.ReputationData;
import com.ixneria.registry.WFEntities;
import com.ixneria.util.WFWater;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J14–J19: soldiers in the field, driven by server ticks and the host's events. */
class SoldierTest {

    /** J14: the other side first, then a hostile player (never a creative one, nor from a patrol); medics last. */
    @Test
    void soldiersPickTheirEnemies() {
        try (WarWorld w = new WarWorld()) {
            // The player is hostile to Red at -10. While f_35937_ is set, no knight may target the
            // player.
            ReputationData.get(w.level).addRep(w.player.m_20148_(), RED, -10);
            w.player.m_150110_().f_35937_ = true;
            KnightEntity red = unit(w, WFEntities.KNIGHT, RED, 4, 0), patrol = unit(w, WFEntities.KNIGHT, RED, -4, 0);
            // patrol holds a PATROL order and must ignore the hostile player even after the flag
            // is cleared.
            patrol.setCampOrder(PATROL, new BlockPos(-4, 64, -300));
            w.tick(5);
            assertNull(red.m_5448_());
            w.player.m_150110_().f_35937_ = false;
            w.tick(2);
            assertSame(w.player, red.m_5448_());
            assertNull(patrol.m_5448_());
            // other could target the hostile player, but after one tick it takes blue: the other
            // side comes first.
            KnightEntity other = unit(w, WFEntities.KNIGHT, RED, 2, 2), blue = unit(w, WFEntities.KNIGHT, BLUE, 20, 0);
            w.tick(1);
            assertSame(blue, other.m_5448_());

            // hunter has guard 16 blocks away and medic 3 blocks away. It still takes the guard
            // first, and the medic only after the guard is removed.
            KnightEntity hunter = unit(w, WFEntities.KNIGHT, RED, 60, 60), guard = unit(w, WFEntities.KNIGHT, BLUE, 76, 60);
            MedicEntity medic = unit(w, WFEntities.MEDIC, BLUE, 63, 60);
            w.tick(1);
            assertSame(guard, hunter.m_5448_());
            guard.m_146870_();
            w.tick(2);
            assertSame(medic, hunter.m_5448_());
        }
    }

    /** J15: retaliation against the other side only, allies alerted; hostile mobs hunt soldiers and hedgeknights answer them. */
    @Test
    void soldiersAndHedgeknightsRetaliate() {
        try (WarWorld w = new WarWorld()) {
            // f_35937_ keeps the player out of these target checks.
            w.player.m_150110_().f_35937_ = true;
            KnightEntity a = unit(w, WFEntities.KNIGHT, RED, 0, 10), b = unit(w, WFEntities.KNIGHT, RED, 2, 10);
            KnightEntity c = unit(w, WFEntities.KNIGHT, BLUE, 0, 40);
            HedgeknightEntity h1 = hedge(w, 100, 0), h2 = hedge(w, 102, 0);
            w.tick(1);
            // The victim comes first in hit. A hit from an ally, whether Red on Red or hedgeknight
            // on hedgeknight, leaves no target. Only Blue c hitting a draws a, and b joins through
            // the alert.
            hit(a, b, 1);
            hit(h1, h2, 1);
            w.tick(2);
            assertNull(a.m_5448_());
            assertNull(h1.m_5448_());
            hit(a, c, 1);
            w.tick(2);
            assertSame(c, a.m_5448_());
            assertSame(c, b.m_5448_());

            // Each zombie stands 4 blocks from its soldier, far from the other tests' units.
            // Within 100 ticks each zombie and its soldier must target each other, with h1
            // answering for h2.
            KnightEntity k = unit(w, WFEntities.KNIGHT, RED, -100, 0);
            Zombie z = zombie(w, -96, 0);
            assertTrue(within(w, 100, () -> z.m_5448_() == k && k.m_5448_() == z));
            Zombie z2 = zombie(w, 106, 0);
            assertTrue(within(w, 100, () -> z2.m_5448_() == h2 && h1.m_5448_() == z2));
        }
    }

    /** J16: guard, patrol, migrate and the camp leash. */
    @Test
    void fieldOrders() {
        try (WarWorld w = new WarWorld()) {
            BlockPos home = new BlockPos(0, 64, 0);
            KnightEntity patrol = unit(w, WFEntities.KNIGHT, RED, 0, 10);
            patrol.setCampOrder(PATROL, home);
            KnightEntity guard = unit(w, WFEntities.KNIGHT, RED, 20, 0);
            guard.setCampOrder(GUARD, home);
            LeaderEntity leader = unit(w, WFEntities.LEADER, RED, -30, 60);
            KnightEntity marcher = unit(w, WFEntities.KNIGHT, RED, -30, 90);
            marcher.setCampOrder(MIGRATE, null);
            w.tick(1);
            // After one tick the patrol's anchor has moved about 250 blocks (within 1) from home.
            assertEquals(250, Math.sqrt(patrol.getCampAnchor().m_123331_(home)), 1);
            // guard walks back near home within 100 ticks, and marcher on MIGRATE reaches its
            // leader within 150.
            assertTrue(within(w, 100, () -> guard.m_20275_(0.5, 64, 0.5) < 25));
            assertTrue(within(w, 150, () -> marcher.m_20280_(leader) < 36));

            // stray, on SCOUT 70 blocks from home, is pinned in place by m_6021_ for 400 ticks and
            // is still there afterwards. One free tick later it is back near home, so the leash
            // acts once the pinning stops.
            KnightEntity stray = unit(w, WFEntities.KNIGHT, RED, 0, -70);
            stray.setCampOrder(SCOUT, home);
            for (int i = 0; i < 400; i++) {
                stray.m_6021_(0.5, 64, -70.5);
                w.tick(1);
            }
            assertTrue(stray.m_20189_() < -64);
            w.tick(1);
            assertTrue(stray.m_20275_(0.5, 64, 0.5) < 64);
        }
    }

    /** J16: a wounded soldier runs to a medic, who heals it to full and lowers its buff tier. */
    @Test
    void woundedRunToTheMedic() {
        try (WarWorld w = new WarWorld()) {
            KnightEntity hurt = unit(w, WFEntities.KNIGHT, RED, 0, 20);
            MedicEntity medic = unit(w, WFEntities.MEDIC, RED, 17, 20);
            unit(w, WFEntities.KNIGHT, RED, -5, 20);
            // The knight starts at buff tier 3 with a quarter of its m_21233_. Within 5 ticks it
            // moves toward the medic at x 17. Within 300 ticks its tier drops to 2 and it is back
            // to full.
            hurt.setBuffTier(3);
            hurt.m_21153_(hurt.m_21233_() * 0.25f);
            w.tick(5);
            assertTrue(hurt.m_20185_() > 0.5);
            assertTrue(within(w, 300, () -> hurt.getBuffTier() == 2));
            assertEquals(hurt.m_21233_(), hurt.m_21223_(), 0.01);
            assertTrue(hurt.m_20280_(medic) < 16);
        }
    }

    /** J16, J17: an archer backs off from a near enemy and holds its bow; from afar archers and crossbow knights shoot. */
    @Test
    void rangedUnitsShootFromAfar() {
        try (WarWorld w = new WarWorld()) {
            ReputationData.get(w.level).addRep(w.player.m_20148_(), RED, -10);
            w.player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10000, 4, false, false));
            KnightEntity near = unit(w, WFEntities.KNIGHT, RED, 3, 0), far = unit(w, WFEntities.KNIGHT, RED, 0, 12);
            // updateCombatGoals is called again after setRanged, because unit called it while
            // these knights were not ranged.
            for (KnightEntity k : new KnightEntity[] {near, far}) {
                k.setRanged(true);
                k.updateCombatGoals();
            }
            CrossbowKnightEntity xbow = unit(w, WFEntities.CROSSBOW_KNIGHT, RED, -12, 0);
            // seen records, over 100 ticks, whether near shot, far shot, the crossbow knight shot,
            // and the crossbow knight charged. near, 3 blocks from the origin, must never shoot
            // and must back away. far and the crossbow knight, 12 blocks away, both shoot.
            boolean[] seen = new boolean[4];
            for (int i = 0; i < 100; i++) {
                w.tick(1);
                seen[0] |= shot(w, near);
                seen[1] |= shot(w, far);
                seen[2] |= shot(w, xbow);
                seen[3] |= xbow.isChargingCrossbow();
            }
            assertArrayEquals(new boolean[] {false, true, true, true}, seen);
            assertTrue(near.m_20280_(w.player) > 36);
            assertTrue(xbow.m_20280_(w.player) > 100);
        }
    }

    /** J17: buff tiers, leader and knight kills, the shield and the banner. */
    @Test
    void buffsAndSpecialUnits() {
        try (WarWorld w = new WarWorld()) {
            KnightEntity k = unit(w, WFEntities.KNIGHT, RED, 0, 10);
            // Setting tier 3 twice must give the same values as once: 10, 5 and 6.5 for the three
            // attributes.
            k.setBuffTier(3);
            k.setBuffTier(3);
            assertEquals(10, k.hostValue(Attributes.f_22284_), 1e-6);
            assertEquals(5, k.hostValue(Attributes.f_22285_), 1e-6);
            assertEquals(6.5, k.hostValue(Attributes.f_22281_), 1e-6);
            k.m_21153_(10);
            // Here k is the attacker and kills a Blue knight with 1000 damage. k goes from 10 to
            // 12.
            hit(unit(w, WFEntities.KNIGHT, BLUE, 0, 12), k, 1000);
            assertEquals(12, k.m_21223_(), 1e-4);

            LeaderEntity leader = unit(w, WFEntities.LEADER, RED, 0, -10);
            leader.m_21153_(50);
            // Each kill by the leader adds 2 to m_21233_ and 4 to its current value: 80 to 82 and
            // 50 to 54. Ten more kills would reach 102, but the result stops at 100.
            hit(unit(w, WFEntities.KNIGHT, BLUE, 0, -12), leader, 1000);
            assertEquals(82, leader.m_21233_(), 1e-4);
            assertEquals(54, leader.m_21223_(), 1e-4);
            for (int i = 0; i < 10; i++) hit(unit(w, WFEntities.KNIGHT, BLUE, 0, -12), leader, 1000);
            assertEquals(100, leader.m_21233_(), 1e-4);
            assertEquals(0.36, leader.hostValue(Attributes.f_22279_), 1e-6);

            ShieldKnightEntity s = unit(w, WFEntities.SHIELD_KNIGHT, RED, 40, 0);
            KnightEntity foe = unit(w, WFEntities.KNIGHT, BLUE, 70, 0);
            float h = s.m_21223_();
            // foe hits the shield knight for 10. The shielded loss is then compared with an
            // unshielded generic hit of 10 after f_20916_ is cleared. The ratio must be 0.35.
            hit(s, foe, 10);
            float shielded = h - s.m_21223_();
            assertFalse(s.m_6469_(DamageSource.hostMob(foe), 10)); // another hit within the hurt time: ignored, the shield not worn
            h = s.m_21223_();
            s.f_20916_ = 0;
            s.m_6469_(DamageSource.hostGeneric(), 10);
            float full = h - s.m_21223_();
            assertEquals(0.35f, shielded / full, 1e-4);
            // Counting the first mob hit, hits 2 to 14 leave the shield whole and hit 15 breaks
            // it. The ignored hit inside the hurt time does not count. Afterwards a 10 hit costs
            // the full amount.
            for (int i = 2; i <= 14; i++) hit(s, foe, 1);
            assertFalse(s.isShieldBroken());
            hit(s, foe, 1);
            assertTrue(s.isShieldBroken());
            h = s.m_21223_();
            hit(s, foe, 10);
            assertEquals(full, h - s.m_21223_(), 1e-4);

            // The bearer is pinned at x -40, near at 6 blocks and far at 13.5, for 40 ticks. Only
            // near gains the two effects, so the banner's reach lies between those distances.
            ShieldKnightEntity banner = w.spawn(WFEntities.SHIELD_KNIGHT, -40, 0);
            banner.setBannerBearer(true);
            banner.updateCombatGoals();
            KnightEntity near = unit(w, WFEntities.KNIGHT, RED, -34, 0), far = unit(w, WFEntities.KNIGHT, RED, -40, 13.5);
            for (int i = 0; i < 40; i++) {
                banner.m_6021_(-40, 64, 0);
                near.m_6021_(-34, 64, 0);
                far.m_6021_(-40, 64, 13.5);
                w.tick(1);
            }
            assertTrue(near.hostEffects.containsKey(MobEffects.f_19600_) && near.hostEffects.containsKey(MobEffects.f_19606_));
            assertTrue(far.hostEffects.isEmpty());
        }
    }

    /** J18: an archer's arrow flies past its ally into the foe; the host's ProjectileImpactEvent for the other rules. */
    @Test
    void friendlyFireIsCancelled() {
        try (WarWorld w = new WarWorld()) {
            // red, its ally and blue stand 6 blocks apart on one line at z 5, so red's arrows at
            // blue pass the ally.
            KnightEntity red = unit(w, WFEntities.KNIGHT, RED, 0, 5), ally = unit(w, WFEntities.KNIGHT, RED, 6, 5);
            KnightEntity blue = unit(w, WFEntities.KNIGHT, BLUE, 12, 5);
            red.setRanged(true);
            red.updateCombatGoals();
            ally.f_21345_.m_262460_(g -> true); // the ally and the foe stand still in the archer's line
            blue.f_21345_.m_262460_(g -> true);
            // Within 400 ticks blue is hurt while the ally stays untouched.
            assertTrue(within(w, 400, () -> blue.m_21223_() < blue.m_21233_()));
            assertEquals(ally.m_21233_(), ally.m_21223_());
            HedgeknightEntity hedge = hedge(w, 6, -5), other = hedge(w, 8, -5);
            Arrow a = new Arrow(w.level, red);
            // An arrow owned by red is cancelled against a hedgeknight and against the player. The
            // first stops being cancelled once the hedgeknight is red's target, the second once
            // the player's Red honor is -10.
            assertTrue(cancelled(a, hedge));
            assertTrue(cancelled(a, w.player));
            red.m_6710_(hedge);
            assertFalse(cancelled(a, hedge));
            ReputationData.get(w.level).addRep(w.player.m_20148_(), RED, -10);
            assertFalse(cancelled(a, w.player));

            // A hedgeknight's arrow is cancelled against another hedgeknight, against a Red knight
            // it does not target, and against the player. It passes into a zombie, and into red
            // once red is its target.
            Arrow b = new Arrow(w.level, hedge);
            assertTrue(cancelled(b, other));
            assertTrue(cancelled(b, red));
            assertTrue(cancelled(b, w.player));
            assertFalse(cancelled(b, zombie(w, 10, 5)));
            hedge.m_6710_(red);
            assertFalse(cancelled(b, red));
        }
    }

    /** J19: war boats carry a swimmer to its anchor and go when it lands, dies or is removed; players stay out. */
    @Test
    void warBoats() {
        try (WarWorld w = new WarWorld()) {
            // Water fills x 5 to 30 and z -5 to 5 at y 62 and 63. The guard anchor at x 45 lies
            // past the water's end.
            for (int x = 5; x <= 30; x++)
                for (int z = -5; z <= 5; z++)
                    for (int y = 62; y <= 63; y++) w.level.m_46597_(new BlockPos(x, y, z), Blocks.WATER.m_49966_());
            KnightEntity k = unit(w, WFEntities.KNIGHT, RED, 15.5, 0.5);
            k.setCampOrder(GUARD, new BlockPos(45, 64, 0));
            w.tick(1);
            // After one tick the knight in the water rides a war boat, and a player's right-click
            // does not put the player in it. Within 200 ticks the knight gets off, the boat is
            // removed, and the knight is past x 30.
            Boat boat = (Boat) k.m_20202_();
            assertTrue(WFWater.isWarBoat(boat));
            Host.rightClick(w.player, boat);
            assertFalse(w.player.m_20159_());
            assertTrue(within(w, 200, () -> !k.m_20159_()));
            assertTrue(boat.m_213877_());
            assertTrue(k.m_20185_() > 30);

            KnightEntity dies = unit(w, WFEntities.KNIGHT, RED, 10.5, 3.5), goes = unit(w, WFEntities.KNIGHT, RED, 10.5, -3.5);
            w.tick(1);
            // Each new knight in the water gets its own boat. The boat goes both when its rider
            // dies and when the rider is removed with m_146870_.
            Entity b1 = dies.m_20202_(), b2 = goes.m_20202_();
            dies.m_6469_(DamageSource.hostGeneric(), 1000);
            goes.m_146870_();
            assertTrue(b1.m_213877_() && b2.m_213877_());
        }
    }

    private static <T extends FactionEntity> T unit(WarWorld w, RegistryObject<EntityType<T>> type, Faction f, double x, double z) {
        T e = w.spawn(type, x, z);
        e.setFaction(f);
        // updateCombatGoals runs after setFaction, so it sees the side given here.
        e.updateCombatGoals();
        return e;
    }

    private static HedgeknightEntity hedge(WarWorld w, double x, double z) {
        HedgeknightEntity h = w.spawn(WFEntities.HEDGEKNIGHT, x, z);
        // setRanged(false) gives the retaliation and arrow tests non-ranged hedgeknights.
        h.setRanged(false);
        return h;
    }

    private static Zombie zombie(WarWorld w, double x, double z) {
        Zombie e = EntityType.HOST_ZOMBIE.m_20615_(w.level);
        e.m_7678_(x, 64, z, 0, 0);
        w.level.m_7967_(e);
        return e;
    }

    private static void hit(LivingEntity victim, LivingEntity by, float amount) {
        victim.f_20916_ = 0; // each hit comes after the last one's hurt time
        victim.m_6469_(DamageSource.hostMob(by), amount);
    }

    /**
     * MinecraftForge.EVENT_BUS.post returns true when a listener cancelled the event.
     */
    private static boolean cancelled(Arrow arrow, Entity target) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new EntityHitResult(target)));
    }

    private static boolean shot(WarWorld w, Entity shooter) {
        // True while any Arrow owned by the shooter exists in the level, so one arrow counts on
        // every tick it lives.
        return w.level.hostEntities().stream().anyMatch(e -> e instanceof Arrow a && a.m_19749_() == shooter);
    }

    private static boolean within(WarWorld w, int ticks, BooleanSupplier done) {
        // The condition is checked before each tick, so no ticks run if it already holds.
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) w.tick(1);
        return done.getAsBoolean();
    }
}
