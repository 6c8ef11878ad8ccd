// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event where the mod adds its key mappings. */
public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping> hostMappings = new ArrayList<>();

    public void register(KeyMapping mapping) { hostMappings.add(mapping); }
}
