/*
 * Exercises what a player does to and with the mod's NPCs and items inside a WarWorld: kills that
 * move honor, talking to knights, trading with quartermasters, spawn eggs, war horns, taking from
 * fort chests, and holding dyes. Actions go through Host helpers such as rightClick, useItem,
 * completeTrade and openContainer. Results are read back from the player's action bar,
 * MerchantMenu.hostOpen, ReputationData and WarData. The helpers assertLine, offers, assertOffer,
 * take and hold are shared by several tests. assertLine clears the action bar first, so each check
 * sees only the reply to its own click.
 */
package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.entity.*;
import com.ixneria.faction.Faction;
import com.ixneria.faction.ReputationData;
import com.ixneria.registry.WFEntities;
import com.ixneria.registry.WFItems;
import com.ixneria.util.ColorArmorUtil;
import com.ixneria.war.WarData;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;

/** J20–J26 and J28: what players do to and with the mod's NPCs and items. */
class PlayerNpcTest {

    /** J20 honor on a player's kill, shown by the client overlay; the ±100 clamp; other kills. */
    @Test
    void playerKillShiftsHonorAndShowsIt() {
        try (WarWorld w = new WarWorld()) {
            w.tick(100);
            UUID id = w.player.m_20148_();
            ReputationData rep = ReputationData.get(w.level);
            // The spawned leader is put on Blue and killed by the player. Honor moves by +20 for
            // Red and -25 for Blue.
            w.spawn(WFEntities.LEADER, 3, 0).setFaction(Faction.BLUE);
            killAll(w, DamageSource.hostPlayer(w.player));
            assertEquals(20, rep.getRep(id, Faction.RED));
            assertEquals(-25, rep.getRep(id, Faction.BLUE));
            // Right after the kill the overlay still shows 0 for both sides; only after 60 more
            // ticks does it show -25 and 20. The client view therefore lags the server values by
            // some ticks.
            assertTrue(ClientHost.renderOverlays().toString().contains("Blue Kingdom - Honor: 0/100  |  Red Kingdom - Honor: 0/100"));
            w.tick(60);
            assertTrue(ClientHost.renderOverlays().toString().contains("Blue Kingdom - Honor: -25/100  |  Red Kingdom - Honor: 20/100"));

            // These bring Red to 95 and Blue to -95. Another Blue leader kill would give 115 and
            // -120, and both are clamped to 100 and -100.
            rep.addRep(id, Faction.RED, 75);
            rep.addRep(id, Faction.BLUE, -70);
            w.spawn(WFEntities.LEADER, 3, 0).setFaction(Faction.BLUE);
            killAll(w, DamageSource.hostPlayer(w.player));
            assertEquals(100, rep.getRep(id, Faction.RED));
            assertEquals(-100, rep.getRep(id, Faction.BLUE));

            // Here the Blue leader is killed by another leader through hostMob. With no player as
            // the killer, the clamped honor values do not move.
            LeaderEntity killer = w.spawn(WFEntities.LEADER, 6, 0);
            w.spawn(WFEntities.LEADER, 3, 0).setFaction(Faction.BLUE);
            killAll(w, DamageSource.hostMob(killer));
            assertEquals(100, rep.getRep(id, Faction.RED));
            assertEquals(-100, rep.getRep(id, Faction.BLUE));
        }
    }

    /**
     * killAll hits every Blue FactionEntity in the small box around (3, 64, 0) for 1000 and checks
     * that each one died. The victims must therefore be spawned at x 3, z 0.
     */
    private static void killAll(WarWorld w, DamageSource source) {
        for (FactionEntity e : w.level.m_6443_(FactionEntity.class, new AABB(3, 60, -1, 4, 70, 1), e -> e.getFaction() == Faction.BLUE)) {
            e.m_6469_(source, 1000f);
            assertFalse(e.m_6084_());
        }
    }

    /** J21 talking to a knight: friendly, patrol, hated and provoked pools. */
    @Test
    void knightAnswersFromThePoolOfItsState() {
        try (WarWorld w = new WarWorld()) {
            // A new knight speaks as Red Knight, and the player starts at 0 honor, so the first
            // reply comes from the friendly pool.
            KnightEntity knight = w.spawn(WFEntities.KNIGHT, 2, 0);
            assertLine(w.player, knight, "Red Knight", ChatFormatting.RED, WFBarks.KNIGHT_FRIENDLY);
            // A PATROL order with a null anchor switches to the patrol pool before any honor
            // changes. Setting NONE again returns the knight to the honor-based choice.
            knight.setCampOrder(FactionEntity.CampOrder.PATROL, null);
            assertLine(w.player, knight, "Red Knight", ChatFormatting.RED, WFBarks.PATROL_TALK);
            knight.setCampOrder(FactionEntity.CampOrder.NONE, null);
            // Red honor of -10 is enough for the unfriendly pool. Being provoked then takes
            // precedence over it.
            ReputationData.get(w.level).addRep(w.player.m_20148_(), Faction.RED, -10);
            assertLine(w.player, knight, "Red Knight", ChatFormatting.RED, WFBarks.UNFRIENDLY);
            knight.setProvoked(true);
            assertLine(w.player, knight, "Red Knight", ChatFormatting.RED, WFBarks.PROVOKED);
        }
    }

    /**
     * assertLine expects a component whose own text is the speaker name followed by a colon and a
     * space, styled in the given colour. Its first sibling must be one of the pool's lines;
     * otherwise the whole line is shown in the failure.
     */
    private static void assertLine(ServerPlayer player, net.minecraft.world.entity.Entity npc, String speaker,
                                   ChatFormatting color, String[] pool) {
        player.hostActionBar = null;
        Host.rightClick(player, npc);
        MutableComponent line = (MutableComponent) player.hostActionBar;
        assertEquals(speaker + ": ", line.text);
        assertEquals(color.m_126665_(), line.style.color);
        assertTrue(Arrays.asList(pool).contains(line.siblings.get(0).getString()), line.getString());
    }

    /** J22 the faction quartermaster: refusal, offers by rank, one trader at a time, a trade's reputation, the standing report. */
    @Test
    void quartermasterTradesByRank() {
        try (WarWorld w = new WarWorld()) {
            UUID id = w.player.m_20148_();
            ReputationData rep = ReputationData.get(w.level);
            QuartermasterEntity qm = w.spawn(WFEntities.QUARTERMASTER, 2, 0);
            // At 0 Red honor the quartermaster refuses: it speaks a no-trust line and opens no
            // merchant screen.
            assertLine(w.player, qm, "Red Quartermaster", ChatFormatting.RED, WFBarks.QUARTERMASTER_NO_TRUST);
            assertNull(MerchantMenu.hostOpen.get(w.player));

            // At 15 Red honor the menu opens with 3 offers, the first a Red war horn for 13
            // emeralds.
            rep.addRep(id, Faction.RED, 15);
            Host.rightClick(w.player, qm);
            assertOffer(offers(w.player, 3), 0, 13, WFItems.RED_WAR_HORN.get());
            Host.closeContainer(w.player);

            // At 40 Red honor there are 5 offers and the horn costs 10. The Blue -7 only shows up
            // in the standing report.
            rep.addRep(id, Faction.RED, 25);
            rep.addRep(id, Faction.BLUE, -7);
            Host.rightClick(w.player, qm);
            MerchantOffers offers = offers(w.player, 5);
            assertOffer(offers, 0, 10, WFItems.RED_WAR_HORN.get());
            ServerPlayer other = Host.join(w.server, "Other", 3, 0);
            rep.addRep(other.m_20148_(), Faction.RED, 15);
            Host.rightClick(other, qm); // while the first player trades: no screen, and his trade stands
            assertNull(MerchantMenu.hostOpen.get(other));
            // After adding 12 emeralds, the 10-emerald horn trade leaves 2. The second attempt
            // below fails with only 2 emeralds left.
            w.player.m_150109_().hostAdd(new ItemStack(Items.f_42616_, 12));
            assertTrue(Host.completeTrade(w.player, 0));
            assertEquals(1, offers.get(0).uses);
            assertEquals(2, w.player.m_150109_().m_18947_(Items.f_42616_));
            assertEquals(1, w.player.m_150109_().m_18947_(WFItems.RED_WAR_HORN.get()));
            assertFalse(Host.completeTrade(w.player, 0));

            // Sneaking while clicking gives the standing report instead of the trade screen. The
            // 41 is 15 + 25 plus the 1 the trade added, reported with the rank Trusted.
            w.player.hostSetSneaking(true);
            Host.rightClick(w.player, qm);
            assertEquals("With us: 41 (Trusted). With the enemy: -7.", ((MutableComponent) w.player.hostActionBar).siblings.get(0).getString());
        }
    }

    /**
     * offers throws if the player has no open MerchantMenu, since the map lookup is dereferenced
     * at once.
     */
    private static MerchantOffers offers(ServerPlayer player, int count) {
        MerchantOffers offers = MerchantMenu.hostOpen.get(player).merchant.m_6616_();
        assertEquals(count, offers.size());
        return offers;
    }

    /**
     * Checks only that the offer's cost is emeralds in the given count and that its result is the
     * given item.
     */
    private static void assertOffer(MerchantOffers offers, int index, int emeralds, Item result) {
        assertTrue(offers.get(index).cost.m_150930_(Items.f_42616_));
        assertEquals(emeralds, offers.get(index).cost.m_41613_());
        assertTrue(offers.get(index).result.m_150930_(result));
    }

    /** J23 the hedge quartermaster: a trader line and its 8 offers; busy in combat. */
    @Test
    void hedgeQuartermasterTradesUnlessFighting() {
        try (WarWorld w = new WarWorld()) {
            HedgeQuartermasterEntity hq = w.spawn(WFEntities.HEDGE_QUARTERMASTER, 2, 0);
            // The hedge quartermaster needs no honor: one click both speaks a trader line and
            // opens 8 offers.
            assertLine(w.player, hq, "Hedgeknight Quartermaster", ChatFormatting.GREEN, WFBarks.HEDGE_TRADER);
            MerchantOffers offers = offers(w.player, 8);
            assertOffer(offers, 6, 12, WFItems.HEDGE_WAR_HORN.get());
            assertOffer(offers, 7, 8, Items.f_42589_);
            // Offer 7 is told apart by its Potion tag naming minecraft:healing.
            assertEquals("minecraft:healing", offers.get(7).result.hostTag().m_128461_("Potion"));
            Host.closeContainer(w.player);

            // Once m_6710_ is given a knight, the quartermaster counts as fighting: it answers
            // with a busy line and opens no screen.
            hq.m_6710_(w.spawn(WFEntities.KNIGHT, 5, 0));
            assertLine(w.player, hq, "Hedgeknight Quartermaster", ChatFormatting.GREEN, WFBarks.HEDGE_BUSY);
            assertNull(MerchantMenu.hostOpen.get(w.player));
        }
    }

    /** J24 spawn eggs used on a block: the Blue bowman egg and the hedgeknight egg. */
    @Test
    void eggsSpawnTheirSoldierAndAreUsedUp() {
        try (WarWorld w = new WarWorld()) {
            // The egg is used on the block at y 63, and the soldier appears in the block above it,
            // at y 64.
            w.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(WFItems.BLUE_BOWMAN_EGG.get()));
            Host.useItemOn(w.player, new BlockPos(5, 63, 5));
            List<KnightEntity> knights = w.level.m_6443_(KnightEntity.class, new AABB(5, 64, 5, 6, 65, 6), e -> true);
            assertEquals(1, knights.size());
            assertEquals(Faction.BLUE, knights.get(0).getFaction());
            // The Blue bowman egg gives a KnightEntity on Blue with isRanged set, not a separate
            // type. The single egg is used up.
            assertTrue(knights.get(0).isRanged());
            assertTrue(w.player.m_21205_().m_41619_());

            w.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(WFItems.HEDGEKNIGHT_SPAWN_EGG.get()));
            Host.useItemOn(w.player, new BlockPos(-5, 63, 5));
            assertEquals(1, w.level.m_6443_(HedgeknightEntity.class, new AABB(-5, 64, 5, -4, 65, 6), e -> true).size());
            assertTrue(w.player.m_21205_().m_41619_());
        }
    }

    /** J25 war horns: a Red squad and a hedge squad around the player, the blast, the horn used up. */
    @Test
    void hornsCallASquad() {
        try (WarWorld w = new WarWorld()) {
            // The 16-block box around the player is taken once, before either horn is used.
            AABB around = w.player.m_20191_().m_82400_(16);
            w.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(WFItems.RED_WAR_HORN.get()));
            Host.useItem(w.player);
            List<KnightEntity> knights = w.level.m_6443_(KnightEntity.class, around, e -> e.getFaction() == Faction.RED);
            // The Red horn gives 6 Red knights, half of them ranged, plus a sound.
            assertEquals(6, knights.size());
            assertEquals(3, knights.stream().filter(KnightEntity::isRanged).count());
            assertTrue(w.level.hostSounds.contains(SoundEvents.f_12355_.get()));
            assertTrue(w.player.m_21205_().m_41619_());

            w.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(WFItems.HEDGE_WAR_HORN.get()));
            Host.useItem(w.player);
            // Hedgeknights are counted with no faction filter, so the box must hold only this
            // horn's squad.
            List<HedgeknightEntity> hedges = w.level.m_6443_(HedgeknightEntity.class, around, e -> true);
            assertEquals(6, hedges.size());
            assertEquals(3, hedges.stream().filter(HedgeknightEntity::isRanged).count());
            assertTrue(w.player.m_21205_().m_41619_());
        }
    }

    /** J26 fort greed: permitted up to 5 items, a thief at once, creative and far players exempt. */
    @Test
    void takingFromAFortChestBringsWrath() {
        try (WarWorld w = new WarWorld()) {
            // A type 0 landmark at (10, 64, 0) marks the fort. Greed is keyed by player and this
            // position, while the chest itself stands 2 blocks away.
            BlockPos fort = new BlockPos(10, 64, 0);
            WarData data = WarData.get(w.level);
            data.addLandmark(w.level, fort, 0);
            // guard stands 20 blocks from the fort and far stands 50. Only the guard may react, so
            // wrath reaches somewhere between those distances.
            HedgeknightEntity guard = w.spawn(WFEntities.HEDGEKNIGHT, 30, 0);
            HedgeknightEntity far = w.spawn(WFEntities.HEDGEKNIGHT, 60, 0);
            BlockPos chest = new BlockPos(12, 64, 0);
            w.level.m_46597_(chest, Blocks.CHEST.m_49966_());
            ((RandomizableContainerBlockEntity) w.level.m_7702_(chest)).hostItems.set(0, new ItemStack(Items.f_42616_, 64));

            // With permission, 5 items pass without reaction. The sixth brings the total above 5:
            // the guard targets the player, gains three effects (one at amplifier 1), and the
            // player gets a greed line.
            data.grantFortPermission(w.player.m_20148_(), fort);
            take(w.player, chest, 5);
            assertNull(guard.m_5448_());
            take(w.player, chest, 1);
            assertSame(w.player, guard.m_5448_());
            assertEquals(1, guard.hostEffects.get(MobEffects.f_19600_).amplifier);
            assertTrue(guard.hostEffects.containsKey(MobEffects.f_19596_) && guard.hostEffects.containsKey(MobEffects.f_19606_));
            assertTrue(far.hostEffects.isEmpty() && far.m_5448_() == null);
            assertTrue(Arrays.asList(WFBarks.FORT_WRATH_GREED).contains(((MutableComponent) w.player.hostActionBar).siblings.get(0).getString()));

            // Thief has no permission, so taking 2 items brings wrath at once, spoken as
            // Hedgeknight from the thief pool.
            ServerPlayer thief = Host.join(w.server, "Thief", 2, 2);
            take(thief, chest, 2);
            assertSame(thief, guard.m_5448_());
            assertEquals("Hedgeknight: ", ((MutableComponent) thief.hostActionBar).text);
            assertTrue(Arrays.asList(WFBarks.FORT_WRATH_THIEF).contains(((MutableComponent) thief.hostActionBar).siblings.get(0).getString()));

            ServerPlayer builder = Host.join(w.server, "Builder", 2, -2);
            // Builder has the f_35937_ flag set. Wanderer takes from its own chest about 90 blocks
            // from the fort. Neither take counts: their greed stays 0, neither gets a line, and
            // the guard keeps Thief as its target.
            builder.m_150110_().f_35937_ = true;
            take(builder, chest, 3);
            ServerPlayer wanderer = Host.join(w.server, "Wanderer", 100, 0);
            BlockPos farChest = new BlockPos(101, 64, 0);
            w.level.m_46597_(farChest, Blocks.CHEST.m_49966_());
            ((RandomizableContainerBlockEntity) w.level.m_7702_(farChest)).hostItems.set(0, new ItemStack(Items.f_42616_, 8));
            take(wanderer, farChest, 3);
            assertSame(thief, guard.m_5448_());
            assertEquals(0, data.getFortGreed(builder.m_20148_(), fort));
            assertEquals(0, data.getFortGreed(wanderer.m_20148_(), fort));
            assertNull(builder.hostActionBar);
            assertNull(wanderer.hostActionBar);
        }
    }

    /**
     * take shrinks the first slot's stack in the open menu and then closes the menu. Any greed
     * reaction must therefore come from Host.openContainer or Host.closeContainer.
     */
    private static void take(ServerPlayer player, BlockPos chest, int count) {
        AbstractContainerMenu menu = Host.openContainer(player, chest);
        menu.f_38839_.get(0).m_7993_().m_41774_(count);
        Host.closeContainer(player);
    }

    /** J28 colour allegiance from a dye held in either hand. */
    @Test
    void dyesInHandDeclareASide() {
        try (WarWorld w = new WarWorld()) {
            ServerPlayer p = w.player;
            // With nothing in either hand, neither side is declared.
            assertFalse(ColorArmorUtil.wearsColor(p, Faction.RED) || ColorArmorUtil.wearsColor(p, Faction.BLUE));
            hold(p, DyeColor.RED, EquipmentSlot.MAINHAND);
            assertTrue(ColorArmorUtil.wearsColor(p, Faction.RED) && !ColorArmorUtil.wearsColor(p, Faction.BLUE));
            // Green in the main hand with pink in the off hand still declares Red. A blue dye in
            // the off hand then switches to Blue, and cyan counts as Blue too.
            hold(p, DyeColor.GREEN, EquipmentSlot.MAINHAND);
            hold(p, DyeColor.PINK, EquipmentSlot.OFFHAND);
            assertTrue(ColorArmorUtil.wearsColor(p, Faction.RED) && !ColorArmorUtil.wearsColor(p, Faction.BLUE));
            hold(p, DyeColor.BLUE, EquipmentSlot.OFFHAND);
            assertTrue(ColorArmorUtil.wearsColor(p, Faction.BLUE) && !ColorArmorUtil.wearsColor(p, Faction.RED));
            hold(p, DyeColor.CYAN, EquipmentSlot.OFFHAND);
            assertTrue(ColorArmorUtil.wearsColor(p, Faction.BLUE));
            // With only green left in the main hand, neither side is declared.
            p.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            assertFalse(ColorArmorUtil.wearsColor(p, Faction.RED) || ColorArmorUtil.wearsColor(p, Faction.BLUE));
        }
    }

    private static void hold(ServerPlayer p, DyeColor color, EquipmentSlot hand) {
        // Items.hostDyes maps each DyeColor to its dye item.
        p.m_8061_(hand, new ItemStack(Items.hostDyes.get(color)));
    }
}
