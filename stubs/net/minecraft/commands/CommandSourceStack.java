// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Who runs a command (a player or the console), where, and the replies sent to it. */
public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    @Nullable
    private final ServerPlayer player;
    public final List<Component> hostReplies = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, Vec3 position, @Nullable ServerPlayer player) {
        this.level = level;
        this.position = position;
        this.player = player;
    }

    public ServerLevel m_81372_() { // getLevel
        return level;
    }

    public Vec3 m_81371_() { // getPosition
        return position;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { // sendSuccess
        reply(message.get());
    }

    public void m_81352_(Component message) { // sendFailure
        reply(message);
    }

    private void reply(Component message) {
        hostReplies.add(message);
        if (player != null) player.hostSendMessage(message);
    }
}
