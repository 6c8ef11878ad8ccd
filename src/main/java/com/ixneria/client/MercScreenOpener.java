/*
 * Hands a new MercScreen for the given mercenary to the client instance's m_91152_; holds no
 * state.
 */
package com.ixneria.client;

import com.ixneria.entity.MercEntity;

import net.minecraft.client.Minecraft;

/** Opens the mercenary screen. */
public final class MercScreenOpener {
    public static void open(MercEntity merc) {
        Minecraft.m_91087_().m_91152_(
                new MercScreen(merc));
    }
    private MercScreenOpener() {}
}
