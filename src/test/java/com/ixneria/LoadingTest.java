/*
 * Checks that Loader fills the registries, config, network channel and client hooks. It also
 * checks that a dedicated-server load leaves every client hook empty. The first test loads with
 * client subscribers and counts what the static registries and ClientHost hold afterwards. The
 * second test runs ServerOnly in a child JVM, so its server-side load cannot share static state
 * with the client load. The third test reads attributes, spawn placements and creative tabs from
 * the same shared static state.
 */
package com.ixneria;

import static org.junit.jupiter.api.Assertions.*;

import com.ixneria.client.WFClientEvents;
import com.ixneria.entity.KnightEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.network.WFNetwork;
import com.ixneria.registry.WFEntities;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Loader;

/** J1 loading and J2 registration events, as the stand-in's loader runs them. */
class LoadingTest {

    @Test
    void loaderFillsRegistriesConfigAndChannel() {
        // Every count below is filtered to the ixneria namespace, so entries from the base game
        // registries never change it.
        Loader.load(true);
        assertEquals("ixneria", Loader.modId());
        assertInstanceOf(IxneRia.class, Loader.mod());
        assertEquals(10, ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).namespace.equals("ixneria")).count());
        assertEquals(21, ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).namespace.equals("ixneria")).count());
        // The jigsaw entry is looked up in a registry reached through hostRegistry by its registry
        // key, not through a ForgeRegistries field.
        assertTrue(ForgeRegistries.hostRegistry(Registries.f_256938_)
                .containsKey(new ResourceLocation("ixneria", "land_jigsaw")));
        assertTrue(Config.ENABLE_WARS.get());
        assertEquals(new ResourceLocation("ixneria", "main"), WFNetwork.CHANNEL.name);
        // Adding or removing a packet type on the channel changes this count of six.
        assertEquals(6, WFNetwork.CHANNEL.hostMessageTypes().size());
        // The Dist.CLIENT subscribers ran on the mod bus: renderers, key mapping, overlays.
        assertEquals(10, ClientHost.renderers.size());
        assertEquals("key.ixneria.check_honor", ClientHost.keyMappings.get(0).hostName);
        // List.copyOf keeps the map's iteration order, so this checks both the two overlay names
        // and their order.
        assertEquals(List.of("wf_speech", "wf_honor"), List.copyOf(ClientHost.overlays.keySet()));
    }

    @Test
    void clientSubscribersStayOffADedicatedServer() throws Exception {
        // Starts the current java executable, or java on the PATH if it is unknown, with the same
        // class path and ServerOnly as the main class. Stderr is merged into stdout so a failure
        // message shows everything the child wrote.
        Process p = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-cp", System.getProperty("java.class.path"), ServerOnly.class.getName())
                .redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe while the
        // parent waits for it to exit.
        String out = new String(p.getInputStream().readAllBytes());
        // A nonzero exit code, for example from an uncaught exception in ServerOnly, fails with
        // the captured output as the message.
        assertEquals(0, p.waitFor(), out);
        // items=21 equals the client-side count, so item registration does not depend on the side;
        // every client-hook count must be zero.
        assertTrue(out.contains("renderers=0 keys=0 layers=0 pressed=true overlays=0 items=21"), out);
    }

    /** Loads the mod the way a dedicated server does, in its own JVM. */
    static final class ServerOnly {
        public static void main(String[] args) {
            // With false, the load runs as a dedicated server, and the Dist.CLIENT subscribers
            // must not be attached to the mod bus.
            Loader.load(false);
            ClientHost.registerClient(Loader.modBus()); // the client's mod-bus events and a tick with H pressed: no mod listener may answer
            WFClientEvents.CHECK_HONOR.hostPress();
            ClientHost.tick();
            System.out.println("renderers=" + ClientHost.renderers.size() + " keys=" + ClientHost.keyMappings.size()
                    + " layers=" + ClientHost.layers.size() + " pressed=" + WFClientEvents.CHECK_HONOR.m_90859_()
                    + " overlays=" + ClientHost.overlays.size() + " items=" + ForgeRegistries.ITEMS.getValues().stream()
                    .filter(i -> ForgeRegistries.ITEMS.getKey(i).namespace.equals("ixneria")).count());
        }
    }

    @Test
    void registrationEventsGiveAttributesPlacementsAndTabs() {
        try (WarWorld w = new WarWorld()) {
            KnightEntity knight = WFEntities.KNIGHT.get().m_20615_(w.level);
            LeaderEntity leader = WFEntities.LEADER.get().m_20615_(w.level);
            // These values are read from freshly created entities, so they come from the
            // attributes given in the registration event: 34 and 34 for the knight, 80 for the
            // leader.
            assertEquals(34f, knight.m_21233_());
            assertEquals(34f, knight.m_21223_());
            assertEquals(80f, leader.m_21233_());
        }
        // Four of the ten mod entity types get a spawn placement, and the quartermaster is one of
        // them.
        assertEquals(4, SpawnPlacementRegisterEvent.hostPlacements.keySet().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).namespace.equals("ixneria")).count());
        assertTrue(SpawnPlacementRegisterEvent.hostPlacements.containsKey(WFEntities.QUARTERMASTER.get()));
        // Loader.tab returns what the mod added to a vanilla creative tab: 18 entries in one tab,
        // 3 in the other.
        assertEquals(18, Loader.tab(CreativeModeTabs.f_256731_).size());
        assertEquals(3, Loader.tab(CreativeModeTabs.f_256797_).size());
    }
}
