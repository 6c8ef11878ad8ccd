// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network;

import java.util.Arrays;

/** A growable byte buffer: writes append, reads consume from the front. */
public class FriendlyByteBuf {
    private byte[] data = new byte[16];
    private int writer, reader;

    private void put(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
    }

    private int take() {
        if (reader >= writer) throw new IndexOutOfBoundsException("No bytes left to read (" + writer + " written)");
        return data[reader++] & 0xFF;
    }

    public FriendlyByteBuf writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) put(v >>> s);
        return this;
    }

    public int readInt() { return take() << 24 | take() << 16 | take() << 8 | take(); }

    public FriendlyByteBuf writeBoolean(boolean v) { put(v ? 1 : 0); return this; }

    public boolean readBoolean() { return take() != 0; }

    public FriendlyByteBuf m_130068_(Enum<?> v) { return writeInt(v.ordinal()); } // writeEnum

    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[readInt()]; } // readEnum
}
