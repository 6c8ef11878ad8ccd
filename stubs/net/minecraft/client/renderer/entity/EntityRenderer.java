// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererProvider.Context hostContext;

    protected EntityRenderer(EntityRendererProvider.Context context) { hostContext = context; }

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation

    /**
     * Empty in this stub, while the game's base render draws the name tag when it should show.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight) {} // render
}
