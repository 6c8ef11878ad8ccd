// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world;

/** A use result plus the stack it leaves (host reads the two fields). */
public class InteractionResultHolder<T> {
    public final InteractionResult result;
    public final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) { // sidedSuccess
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), object);
    }
}
