// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.effect;

import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * An effect kind. Attribute effects add (amount x (amplifier + 1)) to one attribute while active;
 * regeneration and resistance are worked by LivingEntity (tick / hurt).
 */
public class MobEffect {
    public final String hostName;
    final Attribute attribute;
    final UUID modifierId;
    final double amount;
    final AttributeModifier.Operation operation;

    MobEffect(String name, Attribute attribute, double amount, AttributeModifier.Operation operation) {
        this.hostName = name;
        this.attribute = attribute;
        this.modifierId = UUID.nameUUIDFromBytes(("effect:" + name).getBytes());
        this.amount = amount;
        this.operation = operation;
    }

    @Override public String toString() { return hostName; }
}
