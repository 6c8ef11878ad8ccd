/*
 * Mod entry point. Its constructor attaches the entity, item and structure-type registers to the
 * mod event bus, hooks common setup and registers this object on the Forge bus. It also registers
 * Config.SPEC as the common config. Network registration is not run in the constructor; it is
 * queued from common setup instead.
 */
package com.ixneria;

import com.mojang.logging.LogUtils;
import com.ixneria.network.WFNetwork;
import com.ixneria.registry.WFEntities;
import com.ixneria.registry.WFItems;
import com.ixneria.registry.WFStructureTypes;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(IxneRia.MODID)
public class IxneRia {
    public static final String MODID = "ixneria";
    public static final Logger LOGGER = LogUtils.getLogger();

    public IxneRia(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        WFEntities.ENTITY_TYPES.register(modBus);
        WFItems.ITEMS.register(modBus);
        WFStructureTypes.STRUCTURE_TYPES.register(modBus);

        modBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);

        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        LOGGER.info("Waring Factions loading — Red and Blue are sharpening their swords.");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs WFNetwork.register later, on the main thread rather than the parallel
        // setup thread.
        event.enqueueWork(WFNetwork::register);
    }
}
