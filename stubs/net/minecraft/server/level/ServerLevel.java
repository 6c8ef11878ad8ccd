// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

/** A server world: ticks its entities, keeps saved data and placed structures. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final StructureManager structures = new StructureManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator(this));
    /** Particle sends, counted for checks. */
    public int hostParticles;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, DimensionDataStorage dataStorage) {
        super(false, dimension, seed);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    /** One server tick: structures generate near players, every live entity ticks once, removed ones are dropped. */
    public void hostTick() {
        chunkSource.m_8481_().hostGenerate(this);
        for (Entity e : new ArrayList<>(hostEntities())) {
            if (!e.m_213877_()) e.hostEntityTick();
        }
        hostEntities().removeIf(Entity::m_213877_);
    }

    @Override
    public ServerLevel hostLevel() { // getLevel
        return this;
    }

    public MinecraftServer m_7654_() { // getServer
        return server;
    }

    public DimensionDataStorage m_8895_() { // getDataStorage
        return dataStorage;
    }

    public StructureManager m_215010_() { // structureManager
        return structures;
    }

    public StructureTemplateManager m_215082_() { // getStructureManager (templates)
        return server.hostTemplates();
    }

    public ServerChunkCache m_7726_() { // getChunkSource
        return chunkSource;
    }

    public RegistryAccess m_9598_() { // registryAccess
        return server.hostRegistryAccess();
    }

    @Override
    public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : hostEntities()) {
            if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        }
        return out;
    }

    /**
     * Only adds count to hostParticles and returns count; the real sendParticles sends a packet to
     * each nearby player and returns how many players it reached.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, // sendParticles
                                                  double dx, double dy, double dz, double speed) {
        hostParticles += count;
        return count;
    }
}
