// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.model.geom.builders;

/** How much the cubes are grown on each side. */
public class CubeDeformation {
    public final float hostGrow;

    public CubeDeformation(float grow) { hostGrow = grow; }
}
