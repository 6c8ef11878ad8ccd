// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_; // player: the local player
    public final Font f_91062_ = new Font(); // font
    public ClientLevel hostLevel;
    public Screen hostScreen;
    public int hostWidth = 427, hostHeight = 240; // GUI-scaled window size

    public static Minecraft m_91087_() { return INSTANCE; } // getInstance

    public void m_91152_(Screen screen) { // setScreen: removes the old screen, inits the new one
        Screen old = hostScreen;
        hostScreen = screen;
        if (old != null && old != screen) old.m_7861_();
        if (screen != null) screen.hostInit(this, hostWidth, hostHeight);
    }
}
