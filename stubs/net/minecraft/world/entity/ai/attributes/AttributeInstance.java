// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One attribute of one entity: a base value and modifiers keyed by UUID. */
public class AttributeInstance {
    private final Attribute attribute;
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier (null if absent)

    public void m_22125_(AttributeModifier modifier) { // addPermanentModifier
        if (modifiers.containsKey(modifier.id))
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id);
        modifiers.put(modifier.id, modifier);
    }

    public void m_22120_(UUID id) { modifiers.remove(id); } // removeModifier

    /** base + additions, then + base-sum x each MULTIPLY_BASE, then x (1 + each MULTIPLY_TOTAL), clamped. */
    public double hostValue() {
        double sum = base;
        for (AttributeModifier m : modifiers.values())
            if (m.operation == AttributeModifier.Operation.ADDITION) sum += m.amount;
        double value = sum;
        for (AttributeModifier m : modifiers.values())
            if (m.operation == AttributeModifier.Operation.MULTIPLY_BASE) value += sum * m.amount;
        for (AttributeModifier m : modifiers.values())
            if (m.operation == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.amount;
        return Math.max(attribute.min, Math.min(attribute.max, value));
    }
}
