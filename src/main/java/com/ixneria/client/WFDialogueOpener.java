/*
 * Static helper that builds a DialogueScreen from the speaker, name, title colour, topics and
 * taunt flag and passes it to the client's m_91152_.
 */
package com.ixneria.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;

/**
 * Opens the faction dialogue screen.
 */
public final class WFDialogueOpener {

    public static void open(Mob speaker, Component speakerName, int titleColor,
                            String[][] topics, boolean canTaunt) {
        Minecraft.m_91087_().m_91152_(
                new DialogueScreen(speaker, speakerName, titleColor, topics, canTaunt));
    }

    private WFDialogueOpener() {}
}
