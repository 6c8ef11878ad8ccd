// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Reads a value from (and writes it into) a record's map of fields. */
public interface MapCodec<A> {
    A decode(Map<String, Object> fields);

    void encode(A value, Map<String, Object> fields);

    static <A> MapCodec<A> of(Function<Map<String, Object>, A> decoder, BiConsumer<A, Map<String, Object>> encoder) {
        return new MapCodec<>() {
            public A decode(Map<String, Object> fields) { return decoder.apply(fields); }
            public void encode(A value, Map<String, Object> fields) { encoder.accept(value, fields); }
        };
    }

    /** This field of a record type O, read from O by the getter. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** The codec of a whole map (a Map<String, Object>). */
    @SuppressWarnings("unchecked")
    default Codec<A> codec() {
        // Unlike DataFixerUpper, values here are plain maps with no DynamicOps.
        return Codec.of(d -> decode((Map<String, Object>) d), a -> {
            Map<String, Object> m = new LinkedHashMap<>();
            encode(a, m);
            return m;
        });
    }
}
