// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** The server world's chunk source: here only the generator. */
public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    public ChunkGenerator m_8481_() { // getGenerator
        return generator;
    }
}
