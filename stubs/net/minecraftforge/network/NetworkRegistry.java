// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    /** A channel; both sides run the same mod here, so the version checks always pass. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // The version and accept predicates are ignored here, unlike Forge, which checks them when
        // a player connects.
        return new SimpleChannel(name);
    }
}
