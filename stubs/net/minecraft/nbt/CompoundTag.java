// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Named values: numbers, booleans, strings, UUIDs and nested tags. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public int hostType() { return 10; }

    public CompoundTag hostCopy() { // copy (deep)
        return new CompoundTag().hostMerge(this);
    }

    /** merge: copies in every entry of other, merging nested compounds. */
    public CompoundTag hostMerge(CompoundTag other) {
        other.values.forEach((k, v) -> values.put(k, v instanceof CompoundTag c && values.get(k) instanceof CompoundTag mine
                ? mine.hostMerge(c) : v instanceof Tag t ? t.hostCopy() : v));
        return this;
    }

    public void m_128405_(String key, int v) { values.put(key, v); } // putInt
    public void m_128356_(String key, long v) { values.put(key, v); } // putLong
    public void m_128350_(String key, float v) { values.put(key, v); } // putFloat
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void m_128359_(String key, String v) { values.put(key, v); } // putString
    public void m_128362_(String key, UUID v) { values.put(key, v); } // putUUID
    public void m_128365_(String key, Tag v) { values.put(key, v); } // put

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public int m_128451_(String key) { return number(key).intValue(); } // getInt
    public long m_128454_(String key) { return number(key).longValue(); } // getLong
    public float m_128457_(String key) { return number(key).floatValue(); } // getFloat
    public boolean m_128471_(String key) { return number(key).intValue() != 0; } // getBoolean
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; } // getString
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; } // hasUUID
    public UUID m_128342_(String key) { return (UUID) values.get(key); } // getUUID
    public boolean m_128441_(String key) { return values.containsKey(key); } // contains
    public Set<String> m_128431_() { return values.keySet(); } // getAllKeys

    /** getCompound: the compound under key, or a new empty one. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the list under key if its elements have this type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).hostType() == type)) return l;
        return new ListTag();
    }

    static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        values.forEach((k, v) -> {
            if (b.length() > 1) b.append(',');
            b.append(k).append(':').append(v instanceof String s ? quote(s) : v instanceof UUID ? quote(v.toString())
                    : v instanceof Long ? v + "L" : v instanceof Float ? v + "f" : v instanceof Byte ? v + "b" : v);
        });
        return b.append('}').toString();
    }
}
