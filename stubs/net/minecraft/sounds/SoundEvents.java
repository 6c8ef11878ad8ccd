// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    private static SoundEvent sound(String id) { return new SoundEvent(new ResourceLocation(id)); }

    private static final SoundEvent HORN = sound("war_horn");

    public static final SoundEvent f_11873_ = sound("fence_gate_open"); // a fence gate opening
    public static final SoundEvent f_11872_ = sound("fence_gate_close"); // a fence gate closing
    public static final SoundEvent f_12346_ = sound("shield_block"); // a shield soaking a blow
    public static final SoundEvent f_12347_ = sound("shield_break"); // a shield breaking
    public static final SoundEvent f_12382_ = sound("arrow_shoot"); // an arrow loosed
    public static final SoundEvent f_12509_ = sound("trade"); // a quartermaster's trade sound
    public static final Holder<SoundEvent> f_12355_ = () -> HORN; // the war horn's blast
}
