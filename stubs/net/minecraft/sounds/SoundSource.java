// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.sounds;

/** The volume channel a sound plays on. */
public enum SoundSource { BLOCKS, NEUTRAL, PLAYERS }
