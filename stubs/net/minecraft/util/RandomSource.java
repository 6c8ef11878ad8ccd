// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.util;

import java.util.Random;

/** A seedable random source (java.util.Random underneath). */
public class RandomSource {
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }

    public static RandomSource hostCreate(long seed) { return new RandomSource(seed); } // create(seed)

    public long hostNextLong() { return random.nextLong(); } // nextLong
    public boolean m_188499_() { return random.nextBoolean(); } // nextBoolean
    public double m_188500_() { return random.nextDouble(); } // nextDouble
    public float m_188501_() { return random.nextFloat(); } // nextFloat
    public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt(bound)
}
