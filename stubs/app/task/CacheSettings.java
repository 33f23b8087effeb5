// Stand-in for the ads SDK's cache settings (not served).
package app.task;

public final class CacheSettings {
    /** How long cached device info stays fresh, in ms. */
    public static final AdFlags.Flag<Long> maxAgeMillis = new AdFlags.Flag<>("gads:ad_info_cache:max_age_ms", 3_600_000L);

    private CacheSettings() {
    }
}
