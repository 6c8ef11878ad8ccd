// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Json;
import standin.Loader;

/** The integrated server: one flat overworld, the command dispatcher, templates and registries.
 *  Load the mod (standin.Loader.load) before making one. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final StructureTemplateManager templates = new StructureTemplateManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerLevel overworld;

    public MinecraftServer(long seed) {
        this(seed, new HashMap<>());
    }

    /** Restarts from the tags an earlier server's hostSavedTags() gave. */
    public MinecraftServer(long seed, Map<String, CompoundTag> savedTags) {
        // Only an overworld is made here, while the game's server also has the nether and the end,
        // so getLevel gives null for those keys.
        overworld = new ServerLevel(this, Level.HOST_OVERWORLD, seed, new DimensionDataStorage(new HashMap<>(savedTags)));
        levels.put(Level.HOST_OVERWORLD, overworld);
        hostLoadStructures();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** Reads the datapack's data/<ns>/worldgen/structure/<path>.json into the Structure registry, each
     *  built by the codec of the structure type its "type" names. */
    private void hostLoadStructures() {
        Pattern file = Pattern.compile("data/([^/]+)/worldgen/structure/(.+)\\.json");
        for (String name : Loader.resources()) {
            Matcher m = file.matcher(name);
            if (!m.matches()) continue;
            Map<String, Object> json = Json.read(name);
            StructureType<?> type = ForgeRegistries.<StructureType<?>>hostRegistry(Registries.f_256938_)
                    .getValue(new ResourceLocation((String) json.get("type")));
            if (type == null) throw new IllegalStateException("Unknown structure type " + json.get("type") + " in " + name);
            registryAccess.m_175515_(Registries.f_256944_).register(new ResourceLocation(m.group(1), m.group(2)), type.hostCodec().decode(json));
        }
        hostLoadStructureSets();
    }

    /** Reads data/<ns>/worldgen/structure_set/*.json: each set's structures and its random_spread placement,
     *  handed to the overworld's generator. */
    @SuppressWarnings("unchecked")
    private void hostLoadStructureSets() {
        Pattern file = Pattern.compile("data/[^/]+/worldgen/structure_set/.+\\.json");
        for (String name : Loader.resources()) {
            if (!file.matcher(name).matches()) continue;
            Map<String, Object> json = Json.read(name);
            Map<String, Object> placement = (Map<String, Object>) json.get("placement");
            // Each listed structure gets its own placement here and weights are ignored, while the
            // game picks one structure of a set per spot by weight.
            for (Map<String, Object> entry : (List<Map<String, Object>>) json.get("structures")) {
                Structure structure = registryAccess.<Structure>m_175515_(Registries.f_256944_)
                        .m_7745_(new ResourceLocation((String) entry.get("structure")));
                if (structure == null) throw new IllegalStateException("Unknown structure " + entry.get("structure") + " in " + name);
                // Only spacing, separation and salt are read. The placement type is never checked,
                // and spread_type, frequency and the game's other placement fields are ignored.
                overworld.m_7726_().m_8481_().hostAddPlacement(structure, (Integer) placement.get("spacing"),
                        (Integer) placement.get("separation"), (Integer) placement.get("salt"));
            }
        }
    }

    public ServerLevel m_129783_() { // overworld
        return overworld;
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { // getLevel
        return levels.get(dimension);
    }

    public void hostTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.hostTick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Stopping: posts ServerStoppingEvent, then saves dirty saved data into tags. */
    public void hostStop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        // Only saved data is written here, while the game also saves chunks, players and level
        // data.
        for (ServerLevel level : levels.values()) level.m_8895_().hostSave();
    }

    public Map<String, CompoundTag> hostSavedTags() {
        return new HashMap<>(overworld.m_8895_().hostTags());
    }

    public CommandDispatcher<CommandSourceStack> hostCommands() {
        return commands;
    }

    public StructureTemplateManager hostTemplates() {
        return templates;
    }

    public RegistryAccess hostRegistryAccess() {
        return registryAccess;
    }
}
