// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Mod bus: posted by the loader; each DeferredRegister registered on the bus fills its registry. */
public class RegisterEvent extends Event {
}
