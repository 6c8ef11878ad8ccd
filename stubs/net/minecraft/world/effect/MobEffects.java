// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * This stub holds only four effects, unlike Minecraft's much longer list.
 */
public final class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed", Attributes.f_22279_, 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL); // MOVEMENT_SPEED
    public static final MobEffect f_19600_ = new MobEffect("strength", Attributes.f_22281_, 3.0, AttributeModifier.Operation.ADDITION); // DAMAGE_BOOST
    public static final MobEffect f_19605_ = new MobEffect("regeneration", null, 0, null); // REGENERATION
    public static final MobEffect f_19606_ = new MobEffect("resistance", null, 0, null); // DAMAGE_RESISTANCE

    private MobEffects() {}
}
