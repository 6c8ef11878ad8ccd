// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A gate: closed it blocks like a wall, open it lets mobs through. */
public class FenceGateBlock extends Block {
    public static final BooleanProperty f_53341_ = BooleanProperty.hostCreate("open"); // OPEN

    public FenceGateBlock(String hostId) {
        super(hostId, Kind.SOLID, f_53341_, false);
    }
}
