/*
 * Holds one constant model layer key, ixneria:faction with layer main; the class cannot be
 * instantiated.
 */
package com.ixneria.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/** Model layer location for the faction mobs. */
public final class WFModelLayers {

    public static final ModelLayerLocation FACTION =
            new ModelLayerLocation(new ResourceLocation("ixneria", "faction"), "main");

    private WFModelLayers() {}
}
