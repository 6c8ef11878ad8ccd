package example;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.ClientHost;
import standin.Host;
import standin.Loader;

/**
 * The start: loads the mod into the host stand-in single-player style (server and client), makes the
 * flat world with one player, runs the server ticks and then the command lines the arguments give.
 * Usage: RunWar [ticks=12000] [seed=42] [command ...]
 */
public final class RunWar {

    public static void main(String[] args) {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 12000;
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 42L;

        Loader.load(true);
        MinecraftServer server = new MinecraftServer(seed);
        ServerPlayer player = Host.join(server, "Player");
        ClientHost.start(server, player);
        for (int i = 0; i < ticks; i++) {
            Host.tick(server);
        }
        for (int i = 2; i < args.length; i++) {
            System.out.println("> /" + args[i]);
            for (Component reply : Host.runCommand(player, args[i])) {
                System.out.println(reply.getString());
            }
        }
        server.hostStop();
    }

    private RunWar() {}
}
