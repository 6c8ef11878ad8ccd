// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

/** The player-shaped humanoid: the humanoid parts plus the outer skin layers. */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    static final String[] OUTER = {"jacket", "left_sleeve", "right_sleeve", "left_pants", "right_pants", "ear", "cloak"};
    public final boolean hostSlim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        hostSlim = slim;
        for (String p : OUTER) hostParts.put(p, root.hostChild(p));
    }

    public static MeshDefinition m_170825_(CubeDeformation deformation, boolean slim) { // createMesh
        MeshDefinition mesh = new MeshDefinition();
        for (String p : HOST_PARTS) mesh.hostAdd(p, deformation);
        for (String p : OUTER) mesh.hostAdd(p, deformation);
        return mesh;
    }
}
