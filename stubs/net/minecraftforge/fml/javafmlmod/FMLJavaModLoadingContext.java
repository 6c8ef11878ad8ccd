// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.fml.javafmlmod;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

/** What the loader hands the mod's constructor: its mod bus and where configs go. */
public class FMLJavaModLoadingContext {
    private final IEventBus modBus;
    public final Map<ModConfig.Type, ForgeConfigSpec> hostConfigs = new EnumMap<>(ModConfig.Type.class);

    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }

    public IEventBus getModEventBus() { return modBus; }

    /** Registers a config; its values then answer their defaults (no config files here). */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        hostConfigs.put(type, spec);
        spec.hostLoad();
    }
}
