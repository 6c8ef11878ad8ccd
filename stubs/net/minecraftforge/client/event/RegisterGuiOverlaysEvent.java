// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event where the mod adds HUD overlays (drawn in registration order). */
public class RegisterGuiOverlaysEvent extends Event {
    public final Map<String, IGuiOverlay> hostOverlays = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        if (hostOverlays.putIfAbsent(id, overlay) != null) throw new IllegalStateException("Duplicate overlay " + id);
    }
}
