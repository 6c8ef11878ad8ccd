package com.ixneria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixneria.entity.CrossbowKnightEntity;
import com.ixneria.entity.SkinTextured;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Client renderer for every faction soldier. Generics let one class render all
 * of them; the texture comes from the {@link SkinTextured} contract.
 */
public class FactionRenderer<T extends Mob & SkinTextured> extends MobRenderer<T, PlayerModel<T>> {

    public FactionRenderer(EntityRendererProvider.Context context) {
        // slim = false: soldiers wear the classic wide-arm player model.
        super(context, new PlayerModel<>(context.m_174023_(WFModelLayers.FACTION), false), 0.5F);
        // Draws the held item, so the arm pose chosen below has something to hold.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // Right arm: pose it for whatever the soldier is actually holding.
        this.m_7200_().f_102816_ = armPose(entity);
        // The other arm is always reset to EMPTY, so only the main-hand item drives a pose.
        this.m_7200_().f_102815_ = HumanoidModel.ArmPose.EMPTY;
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** Picks the right-arm pose from the held item and the mob's state. */
    private static HumanoidModel.ArmPose armPose(Mob mob) {
        ItemStack main = mob.m_21205_();
        // A crossbow gets the charge pose only for a crossbow knight mid-charge, and otherwise the
        // hold pose only when m_5912_ is true. Failing both, it falls through to ITEM.
        if (main.m_150930_(Items.f_42717_)) {
            if (mob instanceof CrossbowKnightEntity ck
                    && ck.isChargingCrossbow()) {
                return HumanoidModel.ArmPose.CROSSBOW_CHARGE;
            }
            if (mob.m_5912_()) return HumanoidModel.ArmPose.CROSSBOW_HOLD;
        } else if (main.m_150930_(Items.f_42411_) && mob.m_5912_()) {
            return HumanoidModel.ArmPose.BOW_AND_ARROW;
        }
        // Fallback is EMPTY for an empty hand and ITEM for anything else, including a bow or
        // crossbow that matched none of the checks above.
        return main.m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // Each entity supplies its own skin through SkinTextured, so one renderer serves every
        // type.
        return entity.getSkinTexture();
    }
}
