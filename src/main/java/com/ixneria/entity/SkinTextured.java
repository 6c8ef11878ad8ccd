package com.ixneria.entity;

import net.minecraft.resources.ResourceLocation;

/**
 * Entities that expose the custom skin texture they render with.
 */
public interface SkinTextured {
    /**
     * The knight's version picks between two fixed textures by faction, with any non-RED faction
     * getting the blue one.
     */
    ResourceLocation getSkinTexture();
}
