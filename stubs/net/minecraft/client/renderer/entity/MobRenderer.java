// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** Keeps its model and layers; render records the texture it would bind (and whether it exists). */
public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M hostModel;
    public final float hostShadowRadius;
    public final List<RenderLayer<T, M>> hostLayers = new ArrayList<>();
    public ResourceLocation hostTexture;
    public boolean hostTextureFound;
    public String hostLastRender;

    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        hostModel = model;
        hostShadowRadius = shadowRadius;
    }

    @Override public M m_7200_() { return hostModel; } // getModel

    public final boolean m_115326_(RenderLayer<T, M> layer) { return hostLayers.add(layer); } // addLayer

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight) { // render
        hostTexture = m_5478_(entity);
        String tex = hostTexture.toString();
        int colon = tex.indexOf(':');
        String path = "assets/" + (colon < 0 ? "minecraft/" + tex : tex.substring(0, colon) + "/" + tex.substring(colon + 1));
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // A missing file is only flagged here, while the game would draw its missing-texture
        // pattern instead.
        hostTextureFound = (cl != null ? cl : MobRenderer.class.getClassLoader()).getResource(path) != null;
        StringBuilder sb = new StringBuilder(entity.getClass().getSimpleName()).append(" texture ").append(tex)
                .append(hostTextureFound ? "" : " (MISSING)");
        if (hostModel instanceof HumanoidModel<?> h) sb.append(" rightArm=").append(h.f_102816_).append(" leftArm=").append(h.f_102815_);
        for (RenderLayer<T, M> layer : hostLayers) sb.append("; ").append(layer.hostRender(entity));
        hostLastRender = sb.toString();
    }
}
