// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** Which blocks count for a column's height; the height is the first free y above the top one. */
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.hostIsAir()),
        WORLD_SURFACE(s -> !s.hostIsAir()),
        MOTION_BLOCKING(s -> s.hostBlocksMotion() || !s.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(s -> (s.hostBlocksMotion() || !s.m_60819_().m_76178_())
                && s.m_60734_().hostKind != Block.Kind.LEAVES);

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        public boolean hostCounts(BlockState state) {
            return counts.test(state);
        }
    }
}
