// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PreloadCacheImpl implements PreloadCache {
    public final Map<CacheKey, CacheEntry> entries = new HashMap<>();
    public final Stats stats = new Stats();

    /** Drops entries with no ads left. */
    public synchronized void cleanUp() {
        Iterator<CacheEntry> it = entries.values().iterator();
        while (it.hasNext()) {
            if (it.next().ads.isEmpty()) {
                it.remove();
            }
        }
    }

    public static class Stats {
        public int emptyHits;
        public int misses;
    }
}
