// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {
    public static final BooleanProperty f_51227_ = BooleanProperty.hostCreate("lit"); // LIT

    public CampfireBlock(String hostId) {
        super(hostId, Kind.OPEN, f_51227_, true);
    }
}
