// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Messages by class: encoded to bytes, decoded and handed to the handler on the receiving side. */
public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index) || byClass.containsKey(type)) throw new IllegalArgumentException("Message registered twice: " + type);
        Message<M> m = new Message<>(index, encoder, decoder, handler);
        byClass.put(type, m);
        byIndex.put(index, m);
    }

    public Set<Class<?>> hostMessageTypes() { return byClass.keySet(); }

    /** Client → server: handled with the local player's server player as sender. */
    public <M> void sendToServer(M msg) {
        FriendlyByteBuf buf = encode(msg);
        if (!standin.Loader.client()) throw new IllegalStateException("sendToServer without a client");
        ServerPlayer sender = standin.ClientHost.serverPlayer();
        if (sender == null) throw new IllegalStateException("sendToServer without a connected player");
        // The message is decoded and handled at once on the calling thread; Forge sends the bytes
        // over the connection and runs the handler on the network thread.
        receive(buf, sender);
    }

    /** Server → client: handled only when a client runs and the target is its player. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        FriendlyByteBuf buf = encode(msg);
        // Any other target drops the message; Forge would send it over that player's connection.
        if (standin.Loader.client() && target.player != null && target.player == standin.ClientHost.serverPlayer())
            receive(buf, null);
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M msg) {
        Message<M> m = (Message<M>) byClass.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Forge writes this index as one byte.
        buf.writeInt(m.index);
        m.encoder.accept(msg, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, ServerPlayer sender) {
        Message<M> m = (Message<M>) byIndex.get(buf.readInt());
        M msg = m.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        m.handler.accept(msg, () -> ctx);
    }
}
