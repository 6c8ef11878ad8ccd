// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's copy of a level: client side, holding mirrors of the server's entities. */
public class ClientLevel extends Level {
    public ClientLevel(long seed) { super(true, seed); }
}
