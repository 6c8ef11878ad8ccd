// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** A humanoid body: its baked parts and the pose of each arm. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public static final String[] HOST_PARTS = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    public final Map<String, ModelPart> hostParts = new LinkedHashMap<>();
    public ArmPose f_102815_ = ArmPose.EMPTY; // leftArmPose
    public ArmPose f_102816_ = ArmPose.EMPTY; // rightArmPose

    public HumanoidModel(ModelPart root) {
        for (String p : HOST_PARTS) hostParts.put(p, root.hostChild(p));
    }

    public enum ArmPose { EMPTY, ITEM, BOW_AND_ARROW, CROSSBOW_CHARGE, CROSSBOW_HOLD }
}
