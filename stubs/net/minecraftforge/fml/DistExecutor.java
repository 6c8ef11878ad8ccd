// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private DistExecutor() {}

    /** Runs the supplied code only on that side (CLIENT: only when a client runs). */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if ((dist == Dist.CLIENT) == standin.Loader.client()) toRun.get().run();
    }
}
