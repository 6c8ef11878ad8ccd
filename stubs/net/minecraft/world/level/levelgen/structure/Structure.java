// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

/** A kind of generated structure; decides where in a chunk it would start. */
public abstract class Structure {
    protected final StructureSettings hostSettings;

    protected Structure(StructureSettings settings) {
        this.hostSettings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) { // settingsCodec
        return StructureSettings.CODEC.forGetter(s -> s.hostSettings);
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context); // findGenerationPoint

    public abstract StructureType<?> m_213658_(); // type

    /** Common settings of a structure definition (nothing the stand-in world varies). */
    public record StructureSettings() {
        public static final MapCodec<StructureSettings> CODEC = MapCodec.of(fields -> new StructureSettings(), (s, fields) -> {});
    }

    /** What a structure sees of the chunk being generated. */
    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, ChunkPos f_226628_, // chunkGenerator, randomState, chunkPos
                                    LevelHeightAccessor f_226629_) { // heightAccessor
    }

    /** Where a structure would start in the chunk. */
    public record GenerationStub(BlockPos position) {
    }
}
