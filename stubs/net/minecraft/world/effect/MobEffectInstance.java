// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.LivingEntity;

/** An active effect: kind, ticks left, amplifier (0 = level I). */
public class MobEffectInstance {
    public final MobEffect effect;
    public int duration;
    public final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier, ambient, visible);
    }

    /** Puts this effect's attribute modifier on the entity (on = false takes it off). */
    public void hostApply(LivingEntity entity, boolean on) {
        if (effect.attribute == null) return;
        AttributeInstance inst = entity.m_21051_(effect.attribute);
        if (inst == null) return;
        inst.m_22120_(effect.modifierId);
        if (on) inst.m_22125_(new AttributeModifier(effect.modifierId, "effect." + effect.hostName,
                effect.amount * (amplifier + 1), effect.operation));
    }

    @Override public String toString() { return effect + " x" + (amplifier + 1) + ", " + duration + " ticks"; }
}
