// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

/** One field F of a record type O: its map codec and its getter. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    /**
     * Public in this stub, while the library keeps this constructor private and makes fields
     * through forGetter.
     */
    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    void encodeFrom(O record, java.util.Map<String, Object> fields) {
        field.encode(getter.apply(record), fields);
    }

    /** Builds the map codec of a record from its fields and constructor. */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field;
    }

    public static final class Instance<O> {
        /**
         * Takes exactly five fields here, while the library's Instance has group overloads for one
         * to sixteen.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b,
                RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e) {
            return new P5<>(a, b, c, d, e);
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b,
            RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> constructor) {
            MapCodec<O> codec = MapCodec.of(
                    m -> constructor.apply(a.field.decode(m), b.field.decode(m), c.field.decode(m), d.field.decode(m), e.field.decode(m)),
                    (o, m) -> { a.encodeFrom(o, m); b.encodeFrom(o, m); c.encodeFrom(o, m); d.encodeFrom(o, m); e.encodeFrom(o, m); });
            return new RecordCodecBuilder<>(codec, o -> o);
        }
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
}
