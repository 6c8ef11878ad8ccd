package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.client.FactionRenderer;
import com.ixneria.entity.*;
import com.ixneria.faction.Faction;
import com.ixneria.faction.ReputationData;
import com.ixneria.network.HonorPacket;
import com.ixneria.network.WFNetwork;
import com.ixneria.registry.WFEntities;
import com.ixneria.war.WarData;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;

/** J29–J34: the mod's screens, packets, overlays and renderers through the stand-in client. */
class ClientTest {

    /** J29 leader dialogue, speech overlay and three taunts. */
    @Test
    void leaderDialogueSpeaksAndTauntsProvoke() {
        try (WarWorld w = new WarWorld()) {
            LeaderEntity leader = w.spawn(WFEntities.LEADER, 3, 0);
            // The near and far knights stand 42 and 53 blocks from the leader along x, and blue
            // stands 30 away but on the other faction, so the spread of provocation is checked on
            // both sides of its limits.
            KnightEntity near = w.spawn(WFEntities.KNIGHT, 45, 0), far = w.spawn(WFEntities.KNIGHT, 56, 0);
            KnightEntity blue = w.spawn(WFEntities.KNIGHT, 3, 30);
            blue.setFaction(Faction.BLUE);
            Host.rightClick(w.player, leader);
            // The expected buttons are the first string of each LEADER_TALK topic in order,
            // followed by the two fixed actions.
            assertEquals(topics(WFBarks.LEADER_TALK, "Taunt the leader", "Leave"), ClientHost.buttons());
            // The label of the widget at index 5 must be styled with the colour value of
            // ChatFormatting.RED.
            assertEquals(ChatFormatting.RED.m_126665_(),
                    ((MutableComponent) ClientHost.screen().hostWidgets.get(5).hostLabel).style.color);
            ClientHost.click("The war");
            // Choosing a topic closes the dialogue screen, and the reply then appears only in the
            // overlay.
            assertNull(ClientHost.screen());
            String said = String.join(" ", ClientHost.renderOverlays().hostTexts());
            // The spoken line must be one of the entries after the first in LEADER_TALK's first
            // topic, since that first entry is the button title.
            assertTrue(Stream.of(WFBarks.LEADER_TALK[0]).skip(1).anyMatch(a -> said.contains("Red Leader: " + a)), said);
            // Each taunt reopens the dialogue; the action bar shows LEADER_WARNINGS in order, and
            // only the third taunt leaves the leader provoked.
            for (int i = 0; i < 3; i++) {
                Host.rightClick(w.player, leader);
                ClientHost.click("Taunt the leader");
                assertEquals("Red Leader: " + WFBarks.LEADER_WARNINGS[i], w.player.hostActionBar.getString());
                assertEquals(i == 2, leader.isProvoked());
            }
            // Once provoked, the leader targets the taunting player.
            assertSame(w.player, leader.m_5448_());
            assertTrue(near.isProvoked());
            assertFalse(far.isProvoked() || blue.isProvoked());
        }
    }

    /** J30 the fort veteran grants the stores of a fort within 40; the ornate knight has its topics. */
    @Test
    void fortVeteranGrantsNearFortAndOrnateTalks() {
        try (WarWorld w = new WarWorld()) {
            HedgeknightEntity vet = w.spawn(WFEntities.HEDGEKNIGHT, 3, 0);
            vet.setFortVeteran(true);
            WarData wd = WarData.get(w.level);
            // far is 41 blocks from the veteran and 44 from the origin, while near is 39 from the
            // veteran and about 39.1 from the origin, so they fall on either side of the 40 limit
            // whichever point the distance is measured from.
            BlockPos far = new BlockPos(44, 64, 0), near = new BlockPos(3, 64, 39);
            wd.addLandmark(w.level, far, WarData.TYPE_FORT);
            Host.rightClick(w.player, vet);
            assertEquals(topics(WFBarks.FORT_TALK, "Leave"), ClientHost.buttons());
            ClientHost.click(WFBarks.FORT_STORES_QUESTION);
            // With only the far fort recorded, asking about stores grants nothing.
            assertFalse(wd.hasFortPermission(w.player.m_20148_(), far));
            wd.addLandmark(w.level, near, WarData.TYPE_FORT);
            Host.rightClick(w.player, vet);
            ClientHost.click(WFBarks.FORT_STORES_QUESTION);
            assertTrue(wd.hasFortPermission(w.player.m_20148_(), near));
            // The ornate knight has its own topic table and offers no hire button.
            Host.rightClick(w.player, w.spawn(WFEntities.ORNATE_HEDGEKNIGHT, 0, 3));
            assertEquals(topics(WFBarks.ORNATE_TALK, "Leave"), ClientHost.buttons());
        }
    }

    /** J31 hiring, guard post, follow, defending the owner, and another player's view. */
    @Test
    void mercHiresGuardsFollowsAndDefendsOwner() {
        try (WarWorld w = new WarWorld()) {
            NormalMercEntity merc = w.spawn(WFEntities.NORMAL_MERC, 3, 0);
            merc.setRanged(false);
            Inventory inv = w.player.m_150109_();
            // Nine of this item is one short of the ten that the hire label names, so the first
            // hire attempt has to fail.
            inv.hostAdd(new ItemStack(Items.f_42616_, 9));
            Host.rightClick(w.player, merc);
            assertEquals(topics(WFBarks.MERC_TALK, "Hire (10 emeralds)", "Leave"), ClientHost.buttons());
            ClientHost.click("Hire (10 emeralds)");
            assertFalse(merc.isHired());
            // The refusal arrives as an action-bar line from the mercenary, and its text must be
            // one of the MERC_NO_COIN lines.
            assertTrue(List.of(WFBarks.MERC_NO_COIN).contains(said(w, "Mercenary: ")));
            inv.hostAdd(new ItemStack(Items.f_42616_, 1));
            Host.rightClick(w.player, merc);
            ClientHost.click("Hire (10 emeralds)");
            assertTrue(merc.isOwnedBy(w.player));
            // A successful hire takes all ten items.
            assertEquals(0, inv.m_18947_(Items.f_42616_));
            w.player.m_6021_(20.5, 64, 0.5);
            w.tick(100);
            // After the player moves 20 blocks east, the hired merc must follow and come inside
            // the bound of 36 on m_20280_ within 100 ticks.
            assertTrue(merc.m_20280_(w.player) < 36);

            Host.rightClick(w.player, merc);
            assertEquals(topics(WFBarks.MERC_TALK_HIRED, "Guard a spot (punch it)", "Follow me", "Leave"), ClientHost.buttons());
            // Before the guard command the block click returns true; after it, the click with yaw
            // 90 returns false, sets the post one block above the clicked block, and copies the
            // player's yaw.
            assertTrue(Host.leftClickBlock(w.player, new BlockPos(28, 63, 0)));
            ClientHost.click("Guard a spot (punch it)");
            w.player.m_146922_(90f);
            assertFalse(Host.leftClickBlock(w.player, new BlockPos(28, 63, 0)));
            assertEquals(new BlockPos(28, 64, 0), merc.getGuardPos());
            w.tick(100);
            // After 100 ticks the merc stands within the 2.25 bound of the post centre and faces
            // the stored yaw.
            assertTrue(merc.m_20275_(28.5, 64, 0.5) < 2.25);
            assertEquals(90f, merc.m_146908_());
            Host.rightClick(w.player, merc);
            ClientHost.click("Follow me");
            w.player.m_6021_(0.5, 64, 0.5);
            w.tick(100);
            assertTrue(merc.m_20280_(w.player) < 36);

            // The owner's own hit must not turn the merc against the owner.
            merc.m_6469_(DamageSource.hostPlayer(w.player), 1f);
            w.tick(20);
            assertNull(merc.m_5448_());
            KnightEntity hurter = w.spawn(WFEntities.KNIGHT, 6, 6);
            w.player.m_6469_(DamageSource.hostMob(hurter), 1f);
            // A knight that hurts the owner becomes the merc's target within 40 ticks.
            assertTrue(until(w, 40, () -> merc.m_5448_() == hurter));
            hurter.m_6469_(DamageSource.hostPlayer(w.player), 1000f);
            KnightEntity hit = w.spawn(WFEntities.KNIGHT, -6, 6);
            hit.m_6469_(DamageSource.hostPlayer(w.player), 1f);
            // A knight the owner attacks also becomes the merc's target, so the merc backs up the
            // owner's fights as well as defending the owner.
            assertTrue(until(w, 40, () -> merc.m_5448_() == hit));

            // The second player joins at the merc's position and gets only Leave among the hired
            // topics, with no command buttons.
            ServerPlayer other = Host.join(w.server, "Other", (int) merc.m_20185_(), (int) merc.m_20189_());
            ClientHost.start(w.server, other);
            Host.rightClick(other, merc);
            assertEquals(topics(WFBarks.MERC_TALK_HIRED, "Leave"), ClientHost.buttons());
        }
    }

    /** J32 a conversation holds the NPC facing the player until they walk 13 blocks off. */
    @Test
    void conversationHoldsNpcUntilPlayerWalksOff() {
        try (WarWorld w = new WarWorld()) {
            LeaderEntity leader = w.spawn(WFEntities.LEADER, 9, 0.5);
            Host.rightClick(w.player, leader);
            w.tick(100);
            assertNotNull(ClientHost.screen());
            // For the 100 ticks the dialogue is open, the leader stays within half a block of x 9
            // and its f_20885_ stays within 1 of 90.
            assertEquals(9, leader.m_20185_(), 0.5);
            assertEquals(90f, leader.f_20885_, 1f);
            // Moving the player to x -4 puts them 13 blocks from the leader, and one tick later
            // the screen is closed.
            w.player.m_6021_(-4, 64, 0.5);
            w.tick(1);
            assertNull(ClientHost.screen());
            // Once released, the leader must move more than the bound of 9 on m_20275_ away from
            // its spot within 600 ticks.
            assertTrue(until(w, 600, () -> leader.m_20275_(9, 64, 0.5) > 9));
        }
    }

    /** J33 the honor HUD glides, holds 60 ticks, fades over 20; H brings the current values. */
    @Test
    void honorOverlayGlidesHoldsFadesAndKeyRequests() {
        try (WarWorld w = new WarWorld()) {
            w.tick(150);
            WFNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> w.player), new HonorPacket(0, 0, 20, -25));
            // Right after the packet the overlay reads 0 and 0 at full alpha, and it then glides
            // toward -25 blue and 20 red.
            assertEquals(hud("FF", 0, 0), honor());
            assertTrue(until(w, 100, () -> honor().equals(hud("FF", -25, 20))));
            w.tick(59);
            assertEquals(hud("FF", -25, 20), honor());
            w.tick(11);
            // After 11 ticks of the 20-tick fade the alpha has dropped from FF to 72 (255 to 114).
            assertEquals(hud("72", -25, 20), honor());
            w.tick(20);
            assertEquals("", honor());
            ReputationData.get(w.level).addRep(w.player.m_20148_(), Faction.RED, 7);
            ReputationData.get(w.level).addRep(w.player.m_20148_(), Faction.BLUE, -3);
            // Key code 72 is the ASCII code for H; one tick after the press the overlay shows the
            // values set just before it, -3 blue and 7 red, at full alpha.
            ClientHost.pressKey(72);
            w.tick(1);
            assertEquals(hud("FF", -3, 7), honor());
            WFNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> w.player), new HonorPacket(0, 0, 9, -3));
            // Right after the new packet is sent, before any tick runs, the overlay still shows -3
            // and 7.
            assertEquals(hud("FF", -3, 7), honor());
        }
    }

    /** J34 a renderer per type; skin texture and arm pose from what the mob holds and does. */
    @Test
    void renderersBindSkinAndArmPose() {
        try (WarWorld w = new WarWorld()) {
            // Exactly ten entity types in the ixneria namespace must each have a FactionRenderer
            // registered.
            assertEquals(10, ForgeRegistries.ENTITY_TYPES.getValues().stream()
                    .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).namespace.equals("ixneria"))
                    .filter(t -> ClientHost.renderers.get(t) instanceof FactionRenderer).count());
            KnightEntity archer = w.spawn(WFEntities.KNIGHT, 10, 0);
            archer.setRanged(true);
            archer.updateCombatGoals();
            CrossbowKnightEntity xbow = w.spawn(WFEntities.CROSSBOW_KNIGHT, 10, 6);
            xbow.updateCombatGoals();
            KnightEntity foe = w.spawn(WFEntities.KNIGHT, 18, 3);
            foe.setFaction(Faction.BLUE);
            KnightEntity sword = w.spawn(WFEntities.KNIGHT, -10, 0);
            sword.setRanged(false);
            assertEquals(ArmPose.ITEM, pose(sword));
            // The crossbow knight's pose follows its charge state: it shows CROSSBOW_CHARGE while
            // charging, then CROSSBOW_HOLD within 30 ticks of finishing.
            assertTrue(until(w, 100, xbow::isChargingCrossbow));
            assertEquals(ArmPose.CROSSBOW_CHARGE, pose(xbow));
            assertTrue(until(w, 30, () -> !xbow.isChargingCrossbow()));
            assertEquals(ArmPose.CROSSBOW_HOLD, pose(xbow));
            assertTrue(until(w, 100, archer::m_5912_));
            assertEquals(ArmPose.BOW_AND_ARROW, pose(archer));
            MobRenderer<?, ?> r = (MobRenderer<?, ?>) ClientHost.renderers.get(WFEntities.KNIGHT.get());
            // The renderer's texture field holds whatever the last render chose, so after the red
            // archer it names the red knight skin and records that the file was found.
            assertEquals(new ResourceLocation("ixneria", "textures/entity/knight/red_knight.png"), r.hostTexture);
            assertTrue(r.hostTextureFound);
            // Rendering the blue foe switches the same renderer to the blue skin, so the order of
            // these two checks matters.
            assertEquals(ArmPose.EMPTY, pose(foe));
            assertEquals(new ResourceLocation("ixneria", "textures/entity/knight/blue_knight.png"), r.hostTexture);
        }
    }

    /** J29, J31, J32 rules: taunt reach, creative hire, and screens closing on a hit. */
    @Test
    void tauntReachCreativeHireAndHitsCloseScreens() {
        try (WarWorld w = new WarWorld()) {
            // The leader stands 11 blocks away, and the taunt made from there shows no action-bar
            // line at all.
            LeaderEntity leader = w.spawn(WFEntities.LEADER, 11, 0.5);
            Host.rightClick(w.player, leader);
            ClientHost.click("Taunt the leader");
            assertNull(w.player.hostActionBar);

            NormalMercEntity merc = w.spawn(WFEntities.NORMAL_MERC, 0.5, 4);
            merc.setRanged(false);
            // With f_35937_ set, the hire goes through even though the player holds none of the
            // item.
            w.player.m_150110_().f_35937_ = true;
            Host.rightClick(w.player, merc);
            ClientHost.click("Hire (10 emeralds)");
            assertTrue(merc.isOwnedBy(w.player));
            Host.rightClick(w.player, merc);
            // A hit on the merc closes the open dialogue within one tick.
            merc.m_6469_(DamageSource.hostGeneric(), 1f);
            w.tick(1);
            assertNull(ClientHost.screen());
            w.player.m_150110_().f_35937_ = false;
            Host.rightClick(w.player, leader);
            // A hit on the player also closes the dialogue; f_35937_ is cleared first so that this
            // hit is not set under that flag.
            w.player.m_6469_(DamageSource.hostGeneric(), 1f);
            w.tick(1);
            assertNull(ClientHost.screen());
        }
    }

    /**
     * Each topic row's first string is its button title, and the fixed buttons named in more are
     * added after all the topics.
     */
    private static List<String> topics(String[][] talk, String... more) {
        List<String> out = new ArrayList<>();
        for (String[] t : talk) out.add(t[0]);
        out.addAll(List.of(more));
        return out;
    }

    /**
     * The assertion fails with the full line shown if the speaker prefix is missing; otherwise the
     * method returns the text after the prefix.
     */
    private static String said(WarWorld w, String speaker) {
        String s = w.player.hostActionBar.getString();
        assertTrue(s.startsWith(speaker), s);
        return s.substring(speaker.length());
    }

    /**
     * Ticks at most the given number of times, stopping early once the condition holds, then
     * checks the condition one final time; with 0 ticks it only checks once.
     */
    private static boolean until(WarWorld w, int ticks, BooleanSupplier done) {
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) w.tick(1);
        return done.getAsBoolean();
    }

    private static String hud(String alpha, int blue, int red) {
        return alpha + " Blue Kingdom - Honor: " + blue + "/100  |  Red Kingdom - Honor: " + red + "/100";
    }

    private static String honor() {
        // The result is the two characters after the first '#' plus the text from the first '"' up
        // to the last character; it is an empty string when no logged line contains "Honor:".
        return ClientHost.renderOverlays().hostLog.stream().filter(l -> l.contains("Honor:")).findFirst()
                .map(l -> l.substring(l.indexOf('#') + 1, l.indexOf('#') + 3) + " "
                        + l.substring(l.indexOf('"') + 1, l.length() - 1)).orElse("");
    }

    private static ArmPose pose(Entity e) {
        // The pose is read from the model after ClientHost.render, so it reflects the entity's
        // state at that moment.
        return ((HumanoidModel<?>) ((MobRenderer<?, ?>) ClientHost.render(e)).m_7200_()).f_102816_;
    }
}
