// Stand-in for the ads SDK's feature flags (not served): each flag has a name and a default.
package app.task;

public final class AdFlags {
    /** Web views keep text at 100 % whatever the system font scale. */
    public static final Flag<Boolean> FIXED_TEXT_ZOOM = new Flag<>("gads:webview:fixed_text_zoom", Boolean.TRUE);
    /** Seconds a stream load may take. */
    public static final Flag<Integer> STREAM_TIMEOUT_SECONDS = new Flag<>("gads:stream:timeout_sec", 10);

    private AdFlags() {
    }

    public static final class Flag<T> {
        public final String name;
        public final T defaultValue;

        public Flag(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** The current value (AdsConfig's override, else the default). */
        public T value() {
            return AdsConfig.instance.flags.get(this);
        }
    }
}
