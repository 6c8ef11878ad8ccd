/*
 * Client-only mod-bus registration. It defines the model layer that FactionRenderer reads, the
 * honor key that WFClientTick polls, the speech and honor HUD overlays, and one FactionRenderer
 * per soldier entity type. Each handler runs when Forge fires its registration event; the only
 * state kept is the CHECK_HONOR mapping.
 */
package com.ixneria.client;

import com.ixneria.IxneRia;
import com.ixneria.registry.WFEntities;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Everything that touches render classes — client-only by the annotation.
 */
@Mod.EventBusSubscriber(modid = IxneRia.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WFClientEvents {
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Player-model mesh with no deformation and the same false arm flag FactionRenderer
        // passes, on a 64 by 64 texture, so soldier skins use the player skin layout.
        event.registerLayerDefinition(
                WFModelLayers.FACTION,
                () -> LayerDefinition.m_171565_(
                        PlayerModel.m_170825_(
                                new CubeDeformation(0.0F), false),
                        64, 64));
    }

    /** Key that asks the server for the current honor scores; defaults to H (GLFW 72). */
    public static final KeyMapping CHECK_HONOR =
            new KeyMapping(
                    "key.ixneria.check_honor",
                    72,
                    "key.categories.ixneria");

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Registering the mapping here is what gives WFClientTick's polling of CHECK_HONOR presses
        // to read.
        event.register(CHECK_HONOR);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Both overlays are registered above all others, speech first and honor second; each draws
        // nothing while its own state is inactive.
        event.registerAboveAll("wf_speech", WFSpeechOverlay.OVERLAY);
        event.registerAboveAll("wf_honor", WFHonorOverlay.OVERLAY);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each type must be a Mob implementing SkinTextured to meet FactionRenderer's bounds; a
        // new soldier type needs its own line here to get a renderer.
        event.registerEntityRenderer(WFEntities.KNIGHT.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.MEDIC.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.LEADER.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.QUARTERMASTER.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.HEDGEKNIGHT.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.HEDGE_QUARTERMASTER.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.ORNATE_HEDGEKNIGHT.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.NORMAL_MERC.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.SHIELD_KNIGHT.get(), ctx -> new FactionRenderer<>(ctx));
        event.registerEntityRenderer(WFEntities.CROSSBOW_KNIGHT.get(), ctx -> new FactionRenderer<>(ctx));
    }

    private WFClientEvents() {}
}
