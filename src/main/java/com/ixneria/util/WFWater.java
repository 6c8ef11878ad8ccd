package com.ixneria.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Water crossing for faction soldiers. A swimming soldier gets a war boat and steers it toward
 *  its anchor or the nearest dry land; once the boat is no longer over water it disembarks. */
public final class WFWater {

    /** Persistent-data flag marking a boat as a faction war boat. */
    public static final String BOAT_TAG = "WFWarBoat";

    public static boolean isWarBoat(Boat boat) {
        return boat.getPersistentData().m_128471_(BOAT_TAG);
    }

    /** {@code anchor} is where the unit heads; {@code null} means the nearest dry land. */
    public static void tick(Mob mob, @Nullable BlockPos anchor) {
        Level level = mob.m_9236_();
        if (level.f_46443_) {
            return;
        }
        // Already in a war boat: steer, or land once off the water.
        if (mob.m_20202_() instanceof Boat boat && isWarBoat(boat)) {
            steerOrLand(mob, boat, level, anchor);
            return;
        }
        // Swimming on foot with no boat: spawn a war boat and board it.
        if (!mob.m_20159_() && mob.m_20069_() && level.m_6425_(mob.m_20183_().m_7495_()).m_205070_(FluidTags.f_13131_)) {
            Boat boat = new Boat(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
            boat.m_28464_(Boat.Type.OAK);
            boat.m_146922_(mob.m_146908_());
            boat.getPersistentData().m_128379_(BOAT_TAG, true);
            level.m_7967_(boat);
            // If boarding fails the new boat is removed at once instead of being left floating
            // empty.
            if (!mob.m_7998_(boat, true)) {
                boat.m_146870_();
            }
        }
    }

    private static void steerOrLand(Mob mob, Boat boat, Level level, @Nullable BlockPos anchor) {
        BlockPos ahead = boat.m_20183_();
        // Uses the same water test as boarding, on the block below the boat's position.
        boolean onWater = level.m_6425_(ahead.m_7495_()).m_205070_(FluidTags.f_13131_);
        // No longer over water: disembark and remove the boat.
        if (!onWater) {
            mob.m_8127_();
            boat.m_146870_();
            return;
        }
        Vec3 target = anchor != null ? Vec3.m_82512_(anchor) : nearestLand(level, mob);
        if (target == null) {
            return;
        }
        // Height is dropped so only the horizontal heading steers the boat.
        Vec3 to = new Vec3(target.f_82479_ - mob.m_20185_(), 0, target.f_82481_ - mob.m_20189_());
        // Within one block of the target the boat is no longer pushed or turned.
        if (to.m_82556_() > 1.0) {
            Vec3 dir = to.m_82541_();
            // Each tick adds 0.14 toward the target on top of the current drift rather than
            // replacing it.
            Vec3 vel = boat.m_20184_().m_82520_(dir.f_82479_ * 0.14, 0, dir.f_82481_ * 0.14);
            double len = Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82481_ * vel.f_82481_);
            // Horizontal speed is capped at 0.4 while vertical speed is kept: a velocity of (0.3,
            // 0, 0.4) has length 0.5 and becomes (0.24, 0, 0.32).
            if (len > 0.4) {
                vel = new Vec3(vel.f_82479_ / len * 0.4, vel.f_82480_, vel.f_82481_ / len * 0.4);
            }
            boat.m_20256_(vel);
            // Turn the boat to face its heading.
            boat.m_146922_((float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90.0f);
        }
    }

    /** First dry surface spot found on rings out to 20 blocks, for when there's no fixed anchor. */
    @Nullable
    private static Vec3 nearestLand(Level level, Mob mob) {
        BlockPos from = mob.m_20183_();
        // Rings at 3, 6, 9, 12, 15 and 18 blocks, nearest first, with 8 probes 45 degrees apart:
        // 48 spots at most.
        for (int r = 3; r <= 20; r += 3) {
            for (int i = 0; i < 8; i++) {
                double a = i * Math.PI / 4;
                // Offsets are rounded: at r 3 and 45 degrees both come out as 2, giving a probe at
                // (+2, +2).
                BlockPos probe = new BlockPos(from.m_123341_() + (int) Math.round(Math.cos(a) * r), from.m_123342_(),
                        from.m_123343_() + (int) Math.round(Math.sin(a) * r));
                // Unloaded spots are skipped rather than loaded just to test them.
                if (!level.m_46749_(probe)) {
                    continue;
                }
                BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, probe);
                if (level.m_6425_(ground.m_7495_()).m_76178_()) {
                    return Vec3.m_82512_(ground);
                }
            }
        }
        return null;
    }

    private WFWater() {
    }
}
