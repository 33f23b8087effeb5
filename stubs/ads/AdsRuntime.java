// Stand-in for the ads SDK's runtime singleton (not served): its clock and its settings.
package ads;

import app.background.DeviceSettings;
import app.background.DeviceSettingsImpl;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();

    /** Wall-clock time for cache ages. */
    public final Clock clock = new Clock();

    /** Holds the device settings. */
    public final SettingsHolder settingsHolder = new SettingsHolder();

    private AdsRuntime() {
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public static final class SettingsHolder {
        private final DeviceSettings settings = new DeviceSettingsImpl();

        public DeviceSettings getSettings() {
            return settings;
        }
    }
}
