// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;

/** What spawning and template placement see of a server world. */
public interface ServerLevelAccessor extends BlockGetter {
    ServerLevel hostLevel(); // getLevel

    RandomSource m_213780_(); // getRandom

    BlockPos m_5452_(Heightmap.Types type, BlockPos pos); // getHeightmapPos
}
