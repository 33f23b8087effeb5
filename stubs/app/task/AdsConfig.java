// Stand-in for the ads SDK's configuration (not served): flag values, overridable at run time.
package app.task;

import java.util.concurrent.ConcurrentHashMap;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    public final Flags flags = new Flags();

    private AdsConfig() {
    }

    public static final class Flags {
        private final ConcurrentHashMap<String, Object> overrides = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T get(AdFlags.Flag<T> flag) {
            Object value = overrides.get(flag.name);
            return value != null ? (T) value : flag.defaultValue;
        }

        public <T> void set(AdFlags.Flag<T> flag, T value) {
            overrides.put(flag.name, value);
        }
    }
}
