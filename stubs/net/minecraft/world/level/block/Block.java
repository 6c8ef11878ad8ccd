// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A block kind; its host id and how it behaves in the flat world (solid, water, leaves, plant, container). */
public class Block {
    public enum Kind { AIR, SOLID, WATER, LEAVES, PLANT, CONTAINER, OPEN }

    public final String hostId;
    public final Kind hostKind;
    private final BlockState defaultState;

    /** propertyDefaults: Property, default value, Property, default value, ... */
    public Block(String hostId, Kind hostKind, Object... propertyDefaults) {
        this.hostId = hostId;
        this.hostKind = hostKind;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (int i = 0; i < propertyDefaults.length; i += 2) {
            values.put((Property<?>) propertyDefaults[i], (Comparable<?>) propertyDefaults[i + 1]);
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState m_49966_() { // defaultBlockState
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + hostId + "}";
    }
}
