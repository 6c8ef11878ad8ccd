// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** A config spec: named values with defaults, readable once the spec is registered. */
public class ForgeConfigSpec {
    public final Map<String, BooleanValue> hostValues = new LinkedHashMap<>();
    private boolean loaded;

    public void hostLoad() { loaded = true; }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();

        public Builder comment(String... lines) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue v = new BooleanValue(path, defaultValue);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            for (BooleanValue v : values) {
                v.spec = spec;
                spec.hostValues.put(v.path, v);
            }
            return spec;
        }
    }

    public static class BooleanValue implements Supplier<Boolean> {
        private final String path;
        private final boolean defaultValue;
        private ForgeConfigSpec spec;
        private Boolean value; // what the config file says, once edited

        BooleanValue(String path, boolean defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        @Override
        public Boolean get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value != null ? value : defaultValue;
        }

        /** The user edits the config file: the value read from now on. */
        public void hostSet(boolean value) { this.value = value; }
    }
}
