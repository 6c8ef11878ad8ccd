// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** The mod loader: finds the mod named by META-INF/mods.toml and loads it the way Forge does, once per JVM. */
public final class Loader {
    private static String modId;
    private static Object mod;
    private static IEventBus modBus;
    private static FMLJavaModLoadingContext context;
    private static List<Class<?>> classes;
    private static List<String> resources = List.of();
    private static boolean client;
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();

    private Loader() {}

    /** Whether a client runs (set by load(true); stays set). */
    public static boolean client() { return client; }

    public static String modId() { return modId; }

    public static Object mod() { return mod; }

    /** Paths of every file in the folder or jar that holds mods.toml (the mod's classes and data). */
    public static List<String> resources() { return resources; }

    public static IEventBus modBus() { return modBus; }

    public static FMLJavaModLoadingContext context() { return context; }

    /** What BuildCreativeModeTabContentsEvent put in a tab. */
    public static List<Item> tab(ResourceKey<CreativeModeTab> key) { return tabs.getOrDefault(key, List.of()); }

    /** Loads the mod (once); with client, also its client side (once), even after a server-only load. */
    public static synchronized void load(boolean withClient) {
        if (mod == null) {
            client = withClient;
            loadCommon();
        } else if (withClient && !client) {
            client = true;
            // This adds client-only subscribers to a JVM that was first loaded as a dedicated
            // server, whereas in Forge the dist is fixed when the game starts and never changes.
            subscribe(d -> Arrays.asList(d).contains(Dist.CLIENT) && !Arrays.asList(d).contains(Dist.DEDICATED_SERVER));
        } else {
            return;
        }
        if (client) ClientHost.registerClient(modBus);
    }

    private static void loadCommon() {
        try {
            URL toml = Loader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            String text;
            try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            // Only the first [[mods]] entry's modId is found, by a regex, instead of Forge's full
            // TOML parsing of every declared mod.
            Matcher m = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (!m.find()) throw new IllegalStateException("No modId in " + toml);
            modId = m.group(1);
            Class.forName(Items.class.getName()); // vanilla items registered first, as the game bootstraps them
            classes = scan(toml);
            Class<?> main = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
            modBus = new EventBus();
            context = new FMLJavaModLoadingContext(modBus);
            try {
                mod = main.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                mod = main.getConstructor().newInstance();
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
        Dist side = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        subscribe(d -> Arrays.asList(d).contains(side));
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        // Each tab's event is posted once here, at load, whereas Forge posts
        // BuildCreativeModeTabContentsEvent whenever creative tab contents are rebuilt, so tab()
        // never sees later changes.
        for (ResourceKey<CreativeModeTab> key : CreativeModeTabs.hostAll) {
            BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(key);
            modBus.post(e);
            tabs.put(key, List.copyOf(e.hostItems));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.hostRunWork();
    }

    /** Registers the mod's @Mod.EventBusSubscriber classes whose sides pass the test on the bus each names. */
    private static void subscribe(java.util.function.Predicate<Dist[]> sides) {
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !(s.modid().isEmpty() || s.modid().equals(modId)) || !sides.test(s.value())) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /** Every class in the folder or jar that holds mods.toml. */
    private static List<Class<?>> scan(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection conn = (JarURLConnection) toml.openConnection();
            conn.setUseCaches(false);
            try (JarFile jar = conn.getJarFile()) {
                for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) names.add(e.getName());
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        resources = List.copyOf(names);
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            if (!n.endsWith(".class") || n.contains("-")) continue;
            try {
                // Every class file is loaded by name, whereas Forge finds @Mod and subscriber
                // classes by scanning their annotations without loading them.
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, Loader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here: not one of the mod's classes
            }
        }
        return out;
    }
}
