// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A world: an endless flat terrain (bedrock at -64, stone to 59, dirt 60..62, grass block at 63)
 *  plus every block set since, its block entities, and the live entities. */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> HOST_OVERWORLD = // OVERWORLD
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public static final int HOST_MIN_Y = -64, HOST_MAX_Y = 320, HOST_GRASS_Y = 63;

    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final RandomSource random;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    /** Sounds played, for checks. */
    public final List<SoundEvent> hostSounds = new ArrayList<>();
    private final long seed;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, long seed) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.seed = seed;
        this.random = RandomSource.hostCreate(seed);
    }

    /** An overworld (the client's mirror world uses this). */
    protected Level(boolean clientSide, long seed) {
        this(clientSide, HOST_OVERWORLD, seed);
    }

    public long hostSeed() {
        return seed;
    }

    // --- terrain ---

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    public static BlockState hostFlatBlock(int y) {
        Block b = y < HOST_MIN_Y ? Blocks.f_50016_ : y == HOST_MIN_Y ? Blocks.BEDROCK : y < 60 ? Blocks.STONE
                : y < HOST_GRASS_Y ? Blocks.f_50493_ : y == HOST_GRASS_Y ? Blocks.f_50440_ : Blocks.f_50016_;
        return b.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState s = blocks.get(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        return s != null ? s : hostFlatBlock(pos.m_123342_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { // setBlock
        if (!m_46749_(pos)) return false;
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        long k = key(x, y, z);
        BlockState old = m_8055_(pos);
        blocks.put(k, state);
        if (!state.hostIsAir()) columnTop.merge(column(x, z), y, Math::max);
        if (state.m_60734_().hostKind == Block.Kind.CONTAINER) {
            if (old.m_60734_() != state.m_60734_() || !blockEntities.containsKey(k)) {
                blockEntities.put(k, new RandomizableContainerBlockEntity(new BlockPos(x, y, z), state));
            }
        } else {
            blockEntities.remove(k);
        }
        return true;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) { // getFluidState
        return m_8055_(pos).m_60819_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
        return blockEntities.get(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    /** The first free y above the top block that counts for this heightmap type. */
    public int hostHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(columnTop.getOrDefault(column(x, z), HOST_MIN_Y), HOST_GRASS_Y);
        for (int y = top; y >= HOST_MIN_Y; y--) {
            if (type.hostCounts(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return HOST_MIN_Y;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { // getHeightmapPos
        return new BlockPos(pos.m_123341_(), hostHeight(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public boolean m_45527_(BlockPos pos) { // canSeeSky
        return pos.m_123342_() >= hostHeight(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
    }

    @Override
    public int m_141937_() { // getMinBuildHeight
        return HOST_MIN_Y;
    }

    /**
     * Minecraft's isLoaded also asks whether the chunk holding pos is loaded; this stub checks
     * only that y lies in -64..319.
     */
    public boolean m_46749_(BlockPos pos) { // isLoaded
        return pos.m_123342_() >= HOST_MIN_Y && pos.m_123342_() < HOST_MAX_Y;
    }

    /**
     * This stub always answers true, unlike Minecraft, which answers only for chunks that are
     * loaded.
     */
    public boolean m_7232_(int chunkX, int chunkZ) { // hasChunk
        return true;
    }

    // --- entities ---

    public final List<Entity> hostEntities() {
        return entities;
    }

    public boolean m_7967_(Entity entity) { // addFreshEntity
        if (entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    @Nullable
    public Entity m_6815_(int id) { // getEntity
        for (Entity e : entities) {
            if (e.m_19879_() == id && !e.m_213877_()) return e;
        }
        return null;
    }

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.m_213877_()) out.add(p);
        }
        return out;
    }

    @Nullable
    public Player m_46003_(UUID id) { // getPlayerByUUID
        for (Player p : m_6907_()) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    // --- misc ---

    public RandomSource m_213780_() { // getRandom
        return random;
    }

    public ResourceKey<Level> m_46472_() { // dimension
        return dimension;
    }

    public boolean m_5776_() { // isClientSide
        return f_46443_;
    }

    /**
     * Unlike Minecraft, where playSound plays the sound to nearby players, this stub plays
     * nothing: it only appends the sound to hostSounds and ignores the position, source, volume,
     * pitch and excluded player.
     */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        hostSounds.add(sound);
    }
}
