// Stand-in for an internal class of Google Play services (not served) (a settings cache): only the members called here.
package app.support;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** The cache of looked-up settings. */
public final class a2_2 {
    /** The address of the settings provider. */
    public static Uri a;
    /** Set when the cache is stale. */
    public static final AtomicBoolean d = new AtomicBoolean();
    /** The cached values. */
    public static HashMap<String, String> e;
    public static final HashMap<String, Object> f = new HashMap<>();
    public static final HashMap<String, Object> g = new HashMap<>();
    public static final HashMap<String, Object> h = new HashMap<>();
    public static final HashMap<String, Object> i = new HashMap<>();
    /** The current cache token. */
    public static Object j;
    /** Key prefixes. */
    public static String[] k = new String[0];

    private a2_2() {
    }

    /** Stores the value when the token is still current. */
    public static void a(Object token, String key, String value) {
        synchronized (a2_2.class) {
            if (token == j && e != null) {
                e.put(key, value);
            }
        }
    }
}
