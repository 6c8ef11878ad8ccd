// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.material;

public class Fluid {
    public final String hostId;
    private final FluidState state = new FluidState(this);

    public Fluid(String hostId) {
        this.hostId = hostId;
    }

    public FluidState hostState() {
        return state;
    }

    @Override
    public String toString() {
        return hostId;
    }
}
