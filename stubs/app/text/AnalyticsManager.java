// Stand-in for the analytics SDK's manager (not served): per-app records with an instance id,
// stored consent and a small key-value store.
package app.text;

import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsManager {
    public final Host host = new Host();

    private final Map<String, AppRecord> apps = new ConcurrentHashMap<>();
    private final Map<String, ConsentState> consents = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private final Logger logger = new Logger();

    /** Throws when used before the manager is ready; this stand-in is always ready. */
    public void checkState() {
    }

    public Store getStore() {
        return store;
    }

    public Logger logger() {
        return logger;
    }

    public ConsentState getConsent(String appId) {
        ConsentState state = consents.get(appId);
        return state != null ? state : new ConsentState(true);
    }

    public void setConsent(String appId, ConsentState state) {
        consents.put(appId, state);
    }

    /** The app's record, created with a fresh instance id on first use. */
    public AppRecord loadApp(AppMetadata metadata) {
        return apps.computeIfAbsent(metadata.appId, id -> new AppRecord(UUID.randomUUID().toString().replace("-", "")));
    }

    public static final class AppRecord {
        private final String appInstanceId;

        AppRecord(String appInstanceId) {
            this.appInstanceId = appInstanceId;
        }

        public String getAppInstanceId() {
            return appInstanceId;
        }
    }

    public static final class Host {
        public final Config config = new Config();
    }

    /** Flags, per app id or global (null). */
    public static final class Config {
        private final Map<String, Boolean> flags = new ConcurrentHashMap<>();

        public boolean isEnabled(String appId, String flag) {
            Boolean value = flags.get((appId == null ? "" : appId + ":") + flag);
            return value != null && value;
        }

        public void setEnabled(String appId, String flag, boolean enabled) {
            flags.put((appId == null ? "" : appId + ":") + flag, enabled);
        }
    }

    public static final class Store {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public Object load(String key) {
            return values.get(key);
        }

        public void save(String key, Object value) {
            values.put(key, value);
        }
    }

    public static final class Logger {
        public final Channel warning = new Channel(Log.WARN);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
