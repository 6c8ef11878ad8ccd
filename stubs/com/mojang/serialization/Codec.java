// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package com.mojang.serialization;

import java.util.function.Function;

/** Plain codec: turns plain data (Integer, String, Map<String, Object>, any host object) into a value and back. */
public interface Codec<A> {
    A decode(Object data);

    Object encode(A value);

    /** Host: a codec from a decoder and an encoder. */
    static <A> Codec<A> of(Function<Object, A> decoder, Function<A, Object> encoder) {
        return new Codec<>() {
            public A decode(Object data) { return decoder.apply(data); }
            public Object encode(A value) { return encoder.apply(value); }
        };
    }

    Codec<Integer> INT = of(d -> ((Number) d).intValue(), a -> a);

    /** An int codec that refuses values outside [min, max]. */
    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, Integer> check = v -> {
            if (v < min || v > max) throw new IllegalArgumentException("Value " + v + " outside of range [" + min + ":" + max + "]");
            return v;
        };
        return of(d -> check.apply(INT.decode(d)), a -> check.apply(a));
    }

    /** A required field of a record. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(m -> {
            if (!m.containsKey(name)) throw new IllegalArgumentException("No key " + name);
            return decode(m.get(name));
        }, (a, m) -> m.put(name, encode(a)));
    }

    /** A field that may be missing; then it takes the default. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(m -> m.containsKey(name) ? decode(m.get(name)) : defaultValue,
                (a, m) -> { if (!a.equals(defaultValue)) m.put(name, encode(a)); });
    }
}
