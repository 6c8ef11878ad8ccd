// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.renderer;

/** Where a render call would put its vertices (nothing is drawn here). */
public interface MultiBufferSource {
}
