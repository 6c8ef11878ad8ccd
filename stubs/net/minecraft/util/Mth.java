// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
}
