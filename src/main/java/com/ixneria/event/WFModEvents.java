/*
 * Registers mod-wide setup with Forge: the mod-bus handlers below are static and found through the
 * class annotation, so no instance is ever needed. Attribute creation pairs each of ten entity
 * types with the attributes built by its own class. Spawn placement gives four of those types
 * ground spawning with one shared rule check, FactionEntity::checkFactionSpawnRules. The
 * creative-tab handler adds the faction spawn eggs to one tab and the war horns to another, keyed
 * by the tab each event call is building.
 */
package com.ixneria.event;

import com.ixneria.entity.CrossbowKnightEntity;
import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.HedgeQuartermasterEntity;
import com.ixneria.entity.HedgeknightEntity;
import com.ixneria.entity.KnightEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.entity.MedicEntity;
import com.ixneria.entity.NormalMercEntity;
import com.ixneria.entity.OrnateHedgeknightEntity;
import com.ixneria.entity.QuartermasterEntity;
import com.ixneria.entity.ShieldKnightEntity;
import com.ixneria.registry.WFEntities;
import com.ixneria.registry.WFItems;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod-bus event wiring: entity attributes, spawn placement, and creative tabs.
 */
@Mod.EventBusSubscriber(modid = "ixneria", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class WFModEvents {

    /**
     * Private so the class stays a holder for static event handlers.
     */
    private WFModEvents() {
    }

    /**
     * Each entity type listed here gets its attributes from its own class's createAttributes
     * builder, so a new entity type needs its own line added here.
     */
    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(WFEntities.KNIGHT.get(), KnightEntity.createAttributes().m_22265_());
        event.put(WFEntities.MEDIC.get(), MedicEntity.createAttributes().m_22265_());
        event.put(WFEntities.LEADER.get(), LeaderEntity.createAttributes().m_22265_());
        event.put(WFEntities.QUARTERMASTER.get(), QuartermasterEntity.createAttributes().m_22265_());
        event.put(WFEntities.HEDGEKNIGHT.get(), HedgeknightEntity.createAttributes().m_22265_());
        event.put(WFEntities.HEDGE_QUARTERMASTER.get(), HedgeQuartermasterEntity.createAttributes().m_22265_());
        event.put(WFEntities.ORNATE_HEDGEKNIGHT.get(), OrnateHedgeknightEntity.createAttributes().m_22265_());
        event.put(WFEntities.NORMAL_MERC.get(), NormalMercEntity.createAttributes().m_22265_());
        event.put(WFEntities.SHIELD_KNIGHT.get(), ShieldKnightEntity.createAttributes().m_22265_());
        event.put(WFEntities.CROSSBOW_KNIGHT.get(), CrossbowKnightEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onRegisterSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // REPLACE makes this placement override any placement already registered for the type
        // instead of being combined with it.
        SpawnPlacementRegisterEvent.Operation replace = SpawnPlacementRegisterEvent.Operation.REPLACE;
        // The heightmap ignores leaves, so spawn heights sit on solid ground rather than on tree
        // canopies; only these four types get this placement.
        event.register(WFEntities.KNIGHT.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FactionEntity::checkFactionSpawnRules, replace);
        event.register(WFEntities.MEDIC.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FactionEntity::checkFactionSpawnRules, replace);
        event.register(WFEntities.LEADER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FactionEntity::checkFactionSpawnRules, replace);
        event.register(WFEntities.QUARTERMASTER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FactionEntity::checkFactionSpawnRules, replace);
    }

    @SubscribeEvent
    public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so each call matches at most one of these two branches;
        // the order of the calls below sets the order in which the items are added.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(WFItems.RED_KNIGHT_EGG.get());
            event.m_246326_(WFItems.BLUE_KNIGHT_EGG.get());
            event.m_246326_(WFItems.RED_BOWMAN_EGG.get());
            event.m_246326_(WFItems.BLUE_BOWMAN_EGG.get());
            event.m_246326_(WFItems.RED_SHIELD_KNIGHT_EGG.get());
            event.m_246326_(WFItems.BLUE_SHIELD_KNIGHT_EGG.get());
            event.m_246326_(WFItems.RED_CROSSBOW_KNIGHT_EGG.get());
            event.m_246326_(WFItems.BLUE_CROSSBOW_KNIGHT_EGG.get());
            event.m_246326_(WFItems.RED_MEDIC_EGG.get());
            event.m_246326_(WFItems.BLUE_MEDIC_EGG.get());
            event.m_246326_(WFItems.RED_LEADER_EGG.get());
            event.m_246326_(WFItems.BLUE_LEADER_EGG.get());
            event.m_246326_(WFItems.RED_QUARTERMASTER_EGG.get());
            event.m_246326_(WFItems.BLUE_QUARTERMASTER_EGG.get());
            event.m_246326_(WFItems.HEDGEKNIGHT_SPAWN_EGG.get());
            event.m_246326_(WFItems.HEDGE_QUARTERMASTER_SPAWN_EGG.get());
            event.m_246326_(WFItems.ORNATE_HEDGEKNIGHT_SPAWN_EGG.get());
            event.m_246326_(WFItems.NORMAL_MERC_SPAWN_EGG.get());
        }
        // The three war horns go to a different tab from the eggs.
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.m_246326_(WFItems.RED_WAR_HORN.get());
            event.m_246326_(WFItems.BLUE_WAR_HORN.get());
            event.m_246326_(WFItems.HEDGE_WAR_HORN.get());
        }
    }
}
