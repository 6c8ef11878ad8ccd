/*
 * Tests landmark structures and how the world reacts to them. Templates are placed into fixed
 * boxes through Host.placeStructure, and ticks are then advanced so the server records each
 * landmark in WarData and garrisons it. The tests cover the garrison counts, the tavern's restock
 * timing, the text and click targets of the /wflocate replies, the rule that worldgen places
 * structures only on dry land, and centred template placement. The shared FORT, GRAVE and TAVERN
 * boxes fix the positions the replies and records are checked against.
 */
package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.entity.*;
import com.ixneria.registry.WFEntities;
import com.ixneria.war.WFStructures;
import com.ixneria.war.WarData;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J9–J13: landmarks garrisoned on server ticks, tavern restock, /wflocate, worldgen and templates. */
class LandmarkTest {
    /**
     * The midpoint of FORT is (31, 68, 0), which is the position the /wflocate reply gives once
     * this fort stands.
     */
    static final BoundingBox FORT = new BoundingBox(24, 64, -7, 38, 72, 7);
    static final BoundingBox GRAVE = new BoundingBox(-38, 64, -7, -24, 70, 7);
    static final BoundingBox TAVERN = new BoundingBox(-7, 64, 24, 7, 70, 36);

    static void place(WarWorld w, String id, BoundingBox box) {
        Host.placeStructure(w.level, new ResourceLocation("ixneria", id), box);
    }

    static <T> List<T> all(WarWorld w, Class<T> type) {
        // The exact-class match keeps subclasses out of each list, so ornate hedgeknights are not
        // counted among the veterans.
        return w.level.hostEntities().stream().filter(e -> e.getClass() == type).map(type::cast).toList();
    }

    /** J9 */
    @Test
    void landmarksNearPlayerAreRecordedAndGarrisonedOnce() {
        try (WarWorld w = new WarWorld()) {
            // The poppy lies inside GRAVE, the sapling lies above GRAVE's top at y 70, and outside
            // lies past GRAVE's x -24 edge; the first two must be cleared and the third must
            // remain.
            BlockPos poppy = new BlockPos(-30, 64, 0), sapling = new BlockPos(-25, 75, 5), outside = new BlockPos(-20, 64, 0);
            w.level.m_46597_(poppy, Blocks.POPPY.m_49966_());
            w.level.m_46597_(sapling, Blocks.OAK_SAPLING.m_49966_());
            w.level.m_46597_(outside, Blocks.SHORT_GRASS.m_49966_());
            place(w, "hedgeknight_fort", FORT);
            place(w, "graveyard", GRAVE);
            place(w, "hedge_tavern", TAVERN);
            // Nothing is recorded during the first 99 ticks, and all three landmarks appear on the
            // 100th.
            w.tick(99);
            assertEquals(0, WarData.get(w.level).landmarkCount());
            w.tick(1);
            WarData data = WarData.get(w.level);
            assertEquals(List.of(FORT.m_162394_()), data.landmarksOfType(w.level, 0));
            assertEquals(List.of(GRAVE.m_162394_()), data.landmarksOfType(w.level, 1));
            assertEquals(List.of(TAVERN.m_162394_()), data.landmarksOfType(w.level, 2));

            List<HedgeknightEntity> vets = all(w, HedgeknightEntity.class);
            List<HedgeQuartermasterEntity> qms = all(w, HedgeQuartermasterEntity.class);
            // Garrisoned mobs must have 20 more of m_21233_ than a freshly created mob of the same
            // type.
            float vetHp = WFEntities.HEDGEKNIGHT.get().m_20615_(w.level).m_21233_() + 20;
            float qmHp = WFEntities.HEDGE_QUARTERMASTER.get().m_20615_(w.level).m_21233_() + 20;
            // The expected garrison is six veterans (two of them ranged), two quartermasters, four
            // ornate knights and seven mercs.
            assertEquals(6, vets.size());
            assertEquals(2, vets.stream().filter(HedgeknightEntity::isRanged).count());
            assertTrue(vets.stream().allMatch(h -> h.isFortVeteran() && h.m_21233_() == vetHp && h.hostEffects.containsKey(MobEffects.f_19605_)));
            assertEquals(2, qms.size());
            assertTrue(qms.stream().allMatch(h -> h.m_21233_() == qmHp && h.hostEffects.containsKey(MobEffects.f_19605_)));

            List<OrnateHedgeknightEntity> ornate = all(w, OrnateHedgeknightEntity.class);
            assertEquals(4, ornate.size());
            assertTrue(ornate.stream().noneMatch(HedgeknightEntity::isRanged));
            assertTrue(w.level.m_8055_(poppy).m_60713_(Blocks.f_50016_));
            assertTrue(w.level.m_8055_(sapling).m_60713_(Blocks.f_50016_));
            assertTrue(w.level.m_8055_(outside).m_60713_(Blocks.SHORT_GRASS));
            assertEquals(7, all(w, NormalMercEntity.class).size());

            // A second 100-tick pass must leave both the landmark count and the entity count
            // unchanged, so each landmark is garrisoned only once.
            int count = w.level.hostEntities().size();
            w.tick(100);
            assertEquals(3, WarData.get(w.level).landmarkCount());
            assertEquals(count, w.level.hostEntities().size());
        }
    }

    /** J10 */
    @Test
    void tavernRestocksOnlyWithPlayerNear() {
        try (WarWorld w = new WarWorld()) {
            place(w, "hedge_tavern", TAVERN);
            w.tick(100);
            List<NormalMercEntity> mercs = all(w, NormalMercEntity.class);
            w.player.m_150110_().f_35937_ = true;
            // The first merc is hired and two more are killed, leaving four of the seven unhired
            // and alive.
            mercs.get(0).tryHire(w.player);
            mercs.get(1).m_6469_(DamageSource.hostPlayer(w.player), 1000f);
            mercs.get(2).m_6469_(DamageSource.hostPlayer(w.player), 1000f);
            w.tick(1099);
            // Restock has not happened after 1099 ticks but brings the count back to seven on the
            // next tick; the hired merc is not replaced.
            assertEquals(4, unhired(w));
            w.tick(1);
            assertEquals(7, unhired(w));

            all(w, NormalMercEntity.class).stream().filter(m -> !m.isHired()).limit(3)
                    .forEach(m -> m.m_6469_(DamageSource.hostPlayer(w.player), 1000f));
            // With the player 200 blocks away, 2400 ticks bring no restock after three more mercs
            // die.
            w.player.m_6021_(200, 64, 0);
            w.tick(2400);
            assertEquals(4, unhired(w));
        }
    }

    static long unhired(WarWorld w) {
        return all(w, NormalMercEntity.class).stream().filter(m -> m.m_6084_() && !m.isHired()).count();
    }

    /** J11 */
    @Test
    void wflocateNamesNearestRecordedOrPlacedFort() {
        try (WarWorld w = new WarWorld()) {
            String found = locate(w).getString();
            // In a fresh world the nearest fort is only a worldgen site, 440 blocks away at x
            // -440.
            assertEquals("Nearest fort: [-440 64 8] (440 blocks away, not yet generated)", found);
            // Each pass puts water under the reported site so worldgen skips it and the next call
            // names the next site; the cap of 100 stops the loop if the reply never runs out.
            for (int i = 0; i < 100 && found.startsWith("Nearest"); i++) { // wet each worldgen site in turn
                // The regex keeps only the text inside the square brackets, and splitting it on
                // spaces gives x, y and z as strings.
                String[] at = found.replaceAll(".*\\[(.*)].*", "$1").split(" ");
                w.level.m_46597_(new BlockPos(Integer.parseInt(at[0]), 63, Integer.parseInt(at[2])), Blocks.WATER.m_49966_());
                found = locate(w).getString();
            }
            assertEquals("No fort found. None recorded yet, and no worldgen placement within ~1600 blocks.", found);
            place(w, "hedgeknight_fort", new BoundingBox(394, 64, -7, 408, 72, 7));
            // A fort placed but not yet recorded is still reported as not yet generated, at the
            // midpoint of its box.
            assertEquals("Nearest fort: [401 68 0] (401 blocks away, not yet generated)", locate(w).getString());
            place(w, "hedgeknight_fort", FORT);
            w.tick(100);
            MutableComponent reply = locate(w);
            // After 100 ticks the recorded FORT wins at 31 blocks and is reported as already
            // standing.
            assertEquals("Nearest fort: [31 68 0] (31 blocks away, already standing)", reply.getString());
            MutableComponent coords = (MutableComponent) reply.siblings.get(0);
            assertEquals(ChatFormatting.GREEN.m_126665_(), coords.style.color);
            // The coordinates part is green and suggests a teleport to y 69, one above the
            // reported y of 68.
            assertEquals(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tp @s 31 69 0"), coords.style.clickEvent);
            w.player.m_6021_(380.5, 64, 0.5);
            // From x 380.5 the fort at x 401 is reported as 21 blocks away.
            assertEquals("Nearest fort: [401 68 0] (21 blocks away, not yet generated)", locate(w).getString());
        }
    }

    static MutableComponent locate(WarWorld w) {
        List<Component> replies = Host.runCommand(w.player, "wflocate fort");
        // Exactly one reply line is expected.
        assertEquals(1, replies.size());
        return (MutableComponent) replies.get(0);
    }

    static String locate(WarWorld w, String landmark) {
        // Unlike locate(w), this overload checks neither the reply count nor the styling.
        return Host.runCommand(w.player, "wflocate " + landmark).get(0).getString();
    }

    /** J12: worldgen decides each potential chunk of a structure set once, placing a start on dry land only. */
    @Test
    void worldgenPlacesLandmarksOnlyOnDryLand() {
        try (WarWorld w = new WarWorld()) {
            // The first tavern site at (104, 376) is 390 blocks from the origin: √(104² + 376²) ≈
            // 390.1.
            assertEquals("Nearest tavern: [104 64 376] (390 blocks away, not yet generated)", locate(w, "tavern"));
            BlockPos wet = new BlockPos(116, 63, 364);
            // Water near the site while the player is close makes worldgen decide against placing
            // there.
            w.level.m_46597_(wet, Blocks.WATER.m_49966_());
            w.player.m_6021_(104.5, 64, 376.5);
            w.tick(100);
            w.level.m_46597_(wet, Blocks.f_50440_.m_49966_());
            w.tick(100);
            // Chunk (6, 23) holds the site (104 >> 4 = 6, 376 >> 4 = 23), and it stays without a
            // structure start even after the ground is dry again and 100 more ticks pass, so the
            // decision is made only once.
            assertTrue(w.level.m_215010_().m_220477_(new ChunkPos(6, 23), s -> true).isEmpty());
            assertEquals("Nearest tavern: [-472 64 776] (701 blocks away, not yet generated)", locate(w, "tavern"));

            // These two water blocks near the next site do not stop its placement.
            w.level.m_46597_(new BlockPos(-461, 63, 788), Blocks.WATER.m_49966_());
            w.level.m_46597_(new BlockPos(-484, 62, 788), Blocks.WATER.m_49966_());
            w.player.m_6021_(-471.5, 64, 776.5);
            w.tick(100);
            assertEquals(List.of(new BlockPos(-472, 64, 776)), WarData.get(w.level).landmarksOfType(w.level, 2));
            assertEquals("Nearest tavern: [-472 64 776] (0 blocks away, already standing)", locate(w, "tavern"));
        }
    }

    /** J13 */
    @Test
    void placeCenteredPlacesAddedTemplate() {
        try (WarWorld w = new WarWorld()) {
            ResourceLocation id = new ResourceLocation("ixneria", "hedge_tavern");
            Vec3i size = new Vec3i(5, 3, 7);
            w.server.hostTemplates().hostAdd(id, new StructureTemplate(size, Map.of(
                    new BlockPos(0, 0, 0), Blocks.OAK_PLANKS.m_49966_(), new BlockPos(4, 2, 6), Blocks.STONE.m_49966_())));
            // The expected block positions put the template's origin at (8, 65, 7), which is 10 −
            // 5/2, 64 + 1 and 10 − 7/2.
            assertEquals(size, WFStructures.placeCentered(w.level, id, new BlockPos(10, 64, 10), 1));
            assertTrue(w.level.m_8055_(new BlockPos(8, 65, 7)).m_60713_(Blocks.OAK_PLANKS));
            assertTrue(w.level.m_8055_(new BlockPos(12, 67, 13)).m_60713_(Blocks.STONE));
            // For GRAVEYARD, placeCentered returns null in this world.
            assertNull(WFStructures.placeCentered(w.level, WFStructures.GRAVEYARD, new BlockPos(10, 64, 10), 0));
        }
    }

    /** J31: a tavern merc caught under the open sky walks back indoors, not onto the roof. */
    @Test
    void tavernMercWalksBackIndoors() {
        try (WarWorld w = new WarWorld()) {
            for (int x = 20; x <= 26; x++)
                for (int z = 20; z <= 26; z++) w.level.m_46597_(new BlockPos(x, 67, z), Blocks.STONE.m_49966_());
            com.ixneria.war.CampBuilder.spawnTavernMercs(w.level, new BoundingBox(20, 63, 20, 26, 67, 26), 1);
            MercEntity merc = w.level.m_6443_(MercEntity.class, new net.minecraft.world.phys.AABB(20, 60, 20, 27, 70, 27), e -> true).get(0);
            assertFalse(w.level.m_45527_(merc.m_20183_()));
            BlockPos home = merc.m_21534_(); // out from under the roof, within the 6-block leash
            // The merc is moved one block past the roof edge on the side nearest its home, keeping
            // its z, so it stands under open sky but still inside its restriction.
            merc.m_6021_(home.m_123341_() < 23 ? 19.5 : 27.5, 64, home.m_123343_() + 0.5);
            assertTrue(w.level.m_45527_(merc.m_20183_()) && merc.hostWithinRestriction());
            for (int i = 0; i < 40 && w.level.m_45527_(merc.m_20183_()); i++) w.tick(1);
            assertFalse(w.level.m_45527_(merc.m_20183_()));
            // The merc has to end up back under the roof at floor height 64, not on top of the
            // roof.
            assertEquals(64, merc.m_146904_());
        }
    }
}
