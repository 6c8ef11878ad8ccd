// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.attributes;

/** A named attribute with its default value and the range its value is kept in. */
public class Attribute {
    private final String name;
    final double def, min, max;

    public Attribute(String name, double def, double min, double max) {
        this.name = name;
        this.def = def;
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() { return name; }
}
