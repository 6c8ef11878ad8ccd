// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package com.mojang.blaze3d.vertex;

/** The transform stack a render call receives (nothing is transformed here). */
public class PoseStack {
}
