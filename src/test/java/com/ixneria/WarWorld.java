package com.ixneria;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.RegistryObject;
import standin.ClientHost;
import standin.Host;
import standin.Loader;

/** The shared fixture: the mod loaded by the stand-in's loader with a client, a flat world with one
 *  player at the origin. Closing it stops the server as the game does. */
public final class WarWorld implements AutoCloseable {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public WarWorld(long seed) {
        Loader.load(true);
        server = new MinecraftServer(seed);
        level = server.m_129783_();
        player = Host.join(server, "Tester");
        ClientHost.start(server, player);
    }

    public WarWorld() {
        // The default seed is 57; the war tests pass 23 instead.
        this(57L);
    }

    public void tick(int ticks) {
        // Each step is one server tick; 20 ticks make a second of game time.
        for (int i = 0; i < ticks; i++) Host.tick(server);
    }

    /** A mob made through its registered type, placed on the surface at (x, z) as the game adds it. */
    public <T extends Entity> T spawn(RegistryObject<EntityType<T>> type, double x, double z) {
        T entity = type.get().m_20615_(level);
        // The height comes from the heightmap that ignores leaves, taken at the block holding (x,
        // z).
        entity.m_7678_(x, level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                net.minecraft.core.BlockPos.m_274561_(x, 64, z)).m_123342_(), z, 0f, 0f);
        level.m_7967_(entity);
        return entity;
    }

    @Override
    public void close() {
        // Tests open the fixture with try-with-resources, so the server stops even when an
        // assertion throws.
        server.hostStop();
    }
}
