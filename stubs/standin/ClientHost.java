// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** The single-player client: registered client content, the client level of mirrors, screen, keys, HUD. */
public final class ClientHost {
    public static final Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public static final List<KeyMapping> keyMappings = new ArrayList<>();
    public static final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    private static final Map<Integer, Entity> mirrors = new HashMap<>();
    private static ServerPlayer serverPlayer;
    private static Level serverLevel;

    /** Posts the client mod-bus events and keeps what they register. */
    public static void registerClient(IEventBus modBus) {
        var layerEvent = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layerEvent);
        for (var e : layerEvent.hostLayers.entrySet()) layers.put(e.getKey(), e.getValue().get());
        var rendererEvent = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(rendererEvent);
        var context = new EntityRendererProvider.Context(layers);
        for (var e : rendererEvent.hostProviders.entrySet()) renderers.put(e.getKey(), e.getValue().create(context));
        var keyEvent = new RegisterKeyMappingsEvent();
        modBus.post(keyEvent);
        keyMappings.addAll(keyEvent.hostMappings);
        var overlayEvent = new RegisterGuiOverlaysEvent();
        modBus.post(overlayEvent);
        overlays.putAll(overlayEvent.hostOverlays);
    }

    /** Joins the client to the server as that player: a client level mirroring the player's level. */
    public static void start(MinecraftServer server, ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.hostScreen != null) mc.m_91152_(null);
        serverPlayer = player;
        serverLevel = player.m_9236_();
        mirrors.clear();
        mc.hostLevel = new ClientLevel(serverLevel.hostSeed());
        mc.f_91074_ = new LocalPlayer(mc.hostLevel, player.hostName());
        sync();
    }

    public static ServerPlayer serverPlayer() { return serverPlayer; }

    public static Minecraft minecraft() { return Minecraft.m_91087_(); }

    public static Screen screen() { return Minecraft.m_91087_().hostScreen; }

    /** The client mirror of a server entity (null if none). */
    public static Entity mirror(Entity serverEntity) { return mirrors.get(serverEntity.m_19879_()); }

    /** Brings the client level in line with the server's: new mirrors, updated state, removals. */
    public static void sync() {
        Minecraft mc = Minecraft.m_91087_();
        if (serverLevel == null) return;
        Set<Integer> live = new HashSet<>();
        // Each call copies state straight from the server entities into their mirrors, where
        // Minecraft's client learns it from packets.
        for (Entity e : new ArrayList<>(serverLevel.hostEntities())) {
            if (e.m_213877_()) continue;
            live.add(e.m_19879_());
            Entity m = mirrors.get(e.m_19879_());
            if (m == null) {
                m = e == serverPlayer ? mc.f_91074_ : e.hostType().m_20615_(mc.hostLevel);
                if (m == null) continue;
                m.hostSetId(e.m_19879_());
                m.hostSetUUID(e.m_20148_());
                copy(e, m);
                mirrors.put(e.m_19879_(), m);
                mc.hostLevel.m_7967_(m); // posts EntityJoinLevelEvent on the client side
            } else copy(e, m);
        }
        for (Iterator<Map.Entry<Integer, Entity>> it = mirrors.entrySet().iterator(); it.hasNext(); ) {
            var en = it.next();
            if (live.contains(en.getKey())) continue;
            en.getValue().m_146870_();
            mc.hostLevel.hostEntities().remove(en.getValue());
            it.remove();
        }
    }

    private static void copy(Entity from, Entity to) {
        to.hostSetPos(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.m_146922_(from.m_146908_());
        to.f_19804_.copyFrom(from.f_19804_);
        if (from instanceof LivingEntity a && to instanceof LivingEntity b) {
            b.m_21153_(a.m_21223_());
            b.f_20916_ = a.f_20916_;
            for (EquipmentSlot slot : EquipmentSlot.values()) b.m_8061_(slot, a.hostItemBySlot(slot).hostCopy());
        }
        if (from instanceof Mob a && to instanceof Mob b) b.m_21561_(a.m_5912_());
    }

    /** One client tick: re-sync, ClientTickEvent START, screen tick, ClientTickEvent END. */
    public static void tick() {
        sync();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        Screen s = screen();
        if (s != null) s.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The player right-clicks the client mirror of a server entity. */
    public static InteractionResult interactMirror(ServerPlayer player, Entity serverEntity) {
        sync();
        Entity m = mirror(serverEntity);
        if (m == null) throw new IllegalStateException("No client mirror of " + serverEntity);
        // Only the client-side mirror's interaction runs; in Minecraft the click is also sent to
        // the server, which runs it on the server entity.
        return m.hostInteract(Minecraft.m_91087_().f_91074_, InteractionHand.MAIN_HAND);
    }

    /** A key press: Escape closes the open screen; otherwise it queues a click on the matching mappings. */
    public static void pressKey(int glfwKey) {
        Screen s = screen();
        if (s != null) {
            // With a screen open, every key but Escape is ignored and Escape always closes it;
            // Minecraft passes keys to the screen's keyPressed, which may refuse to close.
            if (glfwKey == 256) s.m_7379_();
            return;
        }
        for (KeyMapping k : keyMappings) if (k.hostKey == glfwKey) k.hostPress();
    }

    /** Presses the open screen's button with that label. */
    public static void click(String label) {
        Screen s = screen();
        if (s == null) throw new IllegalStateException("No screen open");
        List<String> labels = new ArrayList<>();
        for (Button b : new ArrayList<>(s.hostWidgets)) {
            if (b.hostText().equals(label)) { b.hostPress(); return; }
            labels.add(b.hostText());
        }
        throw new IllegalArgumentException("No button '" + label + "' on " + s.getClass().getSimpleName() + ": " + labels);
    }

    /** The labels of the open screen's buttons (empty when none is open). */
    public static List<String> buttons() {
        List<String> out = new ArrayList<>();
        if (screen() != null) for (Button b : screen().hostWidgets) out.add(b.hostText());
        return out;
    }

    /** Draws the open screen into a fresh GuiGraphics. */
    public static GuiGraphics renderScreen() {
        GuiGraphics g = new GuiGraphics();
        // The mouse is always at 0, 0 with partial tick 1, unlike Minecraft, which passes the real
        // cursor and frame time.
        if (screen() != null) screen().m_88315_(g, 0, 0, 1f);
        return g;
    }

    /** Draws each registered overlay into one GuiGraphics. */
    public static GuiGraphics renderOverlays() {
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = new GuiGraphics();
        ForgeGui gui = new ForgeGui(mc);
        for (IGuiOverlay o : overlays.values()) o.render(gui, g, 1f, mc.hostWidth, mc.hostHeight);
        return g;
    }

    /** Renders the mirror of a server entity with its registered renderer; returns that renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EntityRenderer<?> render(Entity serverEntity) {
        sync();
        Entity m = mirror(serverEntity);
        if (m == null) throw new IllegalStateException("No client mirror of " + serverEntity);
        EntityRenderer r = renderers.get(m.hostType());
        if (r == null) throw new IllegalStateException("No renderer for " + m.hostType());
        // Fixed full-bright light and partial tick 1, where Minecraft passes the entity's light at
        // its position and the frame's partial tick.
        r.m_7392_(m, m.m_146908_(), 1f, new PoseStack(), new MultiBufferSource() {}, 0xF000F0);
        return r;
    }

    private ClientHost() {}
}
