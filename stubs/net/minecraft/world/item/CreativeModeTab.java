// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item;

/** A creative-inventory tab, named by its key in CreativeModeTabs. */
public class CreativeModeTab {
}
