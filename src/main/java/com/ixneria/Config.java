/*
 * Builds the mod's Forge config spec with one boolean, enableWars, defaulting to true; IxneRia
 * registers SPEC as the common config.
 */
package com.ixneria;

import net.minecraftforge.common.ForgeConfigSpec;

/** Config knobs, registered as a common config. */
public final class Config {

    /**
     * Static fields initialise in order, so the value definitions must stay above SPEC.
     */
    private static final ForgeConfigSpec.Builder B = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLE_WARS = B
            .comment("Master switch for the automatic war spawner. Turn off to only " +
                    "spawn factions via eggs/commands.")
            .define("enableWars", true);

    public static final ForgeConfigSpec SPEC = B.build();

    private Config() {}
}
