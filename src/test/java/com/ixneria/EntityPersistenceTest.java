/*
 * Checks that every entity type in the ixneria namespace survives the host's full save and load.
 * For each type it spawns one entity, drives it into a distinctive state through setters and
 * interactions, saves it, and loads the tag into a fresh entity of the same type. The re-saved tag
 * must equal the original tag, and the key fields are then checked one by one. The kinds counter
 * both spreads the spawns along x and confirms that exactly ten types were covered.
 */
package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.entity.*;
import com.ixneria.faction.Faction;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J27 entity persistence through the host's full entity save and load. */
class EntityPersistenceTest {

    /** J27 each entity kind, given its own state, comes back equal in a fresh entity of its type. */
    @Test
    void everyKindComesBackEqualAfterSaveAndLoad() {
        try (WarWorld w = new WarWorld()) {
            BlockPos anchor = new BlockPos(40, 64, -8);
            BlockPos post = new BlockPos(3, 63, 3);
            // f_35937_ is set on the player, as in the hire tests, so that tryHire below succeeds
            // without payment.
            w.player.m_150110_().f_35937_ = true;
            int kinds = 0;
            for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
                if (!ForgeRegistries.ENTITY_TYPES.getKey(type).namespace.equals("ixneria")) continue;
                Entity e = type.m_20615_(w.level);
                // Each kind spawns one block further along x, starting at x 2.
                e.m_7678_(2 + kinds++, 64, 0, 30f, 0f);
                ((Mob) e).m_6518_(w.level, new DifficultyInstance(2f), MobSpawnType.SPAWN_EGG, null, null);
                w.level.m_7967_(e);
                if (e instanceof FactionEntity f) {
                    f.setFaction(Faction.BLUE);
                    f.setBuffTier(2);
                    f.setProvoked(true);
                    f.setCampOrder(FactionEntity.CampOrder.PATROL, anchor);
                }
                if (e instanceof KnightEntity k) k.setRanged(true);
                // Zeroing f_20916_ before each hit lets all three hits register, which the
                // WFShieldHits value of 3 checked below depends on.
                if (e instanceof ShieldKnightEntity s) for (int i = 0; i < 3; i++) { s.f_20916_ = 0; s.m_6469_(DamageSource.hostPlayer(w.player), 1f); }
                if (e instanceof LeaderEntity l) { l.onKill(); l.onKill(); l.taunt(w.player); }
                // Mercs are left out here because they get owner and guard state instead of the
                // veteran flags.
                if (e instanceof HedgeknightEntity h && !(e instanceof MercEntity)) { h.setRanged(true); h.setFortVeteran(true); }
                // The block click after commandAwaitPost sets the guard post and yaw, and the load
                // check compares these against post.m_7494_() and the player's yaw.
                if (e instanceof MercEntity m) { m.tryHire(w.player); m.commandAwaitPost(w.player); Host.leftClickBlock(w.player, post); }

                CompoundTag saved = e.hostSaveWithId(new CompoundTag());
                Entity back = type.m_20615_(w.level);
                back.hostLoadAll(saved);
                // Comparing the fresh entity's re-saved tag with the original catches any field
                // that is written but not read back; the type name labels a failure.
                assertEquals(saved, back.hostSaveWithId(new CompoundTag()), type.toString());
                assertEquals(((LivingEntity) e).m_21233_(), ((LivingEntity) back).m_21233_(), type.toString());
                if (back instanceof FactionEntity f) {
                    assertEquals(Faction.BLUE, f.getFaction());
                    assertEquals(2, f.getBuffTier());
                    assertTrue(f.isProvoked());
                    assertEquals(FactionEntity.CampOrder.PATROL, f.getCampOrder());
                    assertEquals(anchor, f.getCampAnchor());
                }
                if (back instanceof KnightEntity k) assertTrue(k.isRanged());
                if (back instanceof ShieldKnightEntity) assertEquals(3, saved.m_128451_("WFShieldHits"));
                // Kills and shield hits have no getters here, so they are read straight from the
                // saved tag.
                if (back instanceof LeaderEntity) assertEquals(2, saved.m_128451_("WFKills"));
                if (back instanceof HedgeknightEntity h && !(back instanceof MercEntity)) assertTrue(h.isRanged() && h.isFortVeteran());
                if (back instanceof MercEntity m) {
                    assertEquals(w.player.m_20148_(), m.getOwnerUUID());
                    assertEquals(MercEntity.Mode.GUARD, m.getMode());
                    assertEquals(post.m_7494_(), m.getGuardPos());
                    assertEquals(w.player.m_146908_(), m.getGuardYaw());
                }
            }
            // Exactly ten mod entity types must have gone through the loop.
            assertEquals(10, kinds);
        }
    }
}
