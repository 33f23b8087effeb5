// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.ArrayDeque;
import java.util.Deque;

/** Preloaded ads for one key. */
public class CacheEntry {
    public final CacheEntryStats stats = new CacheEntryStats();
    public final Deque<PreloadedAd> ads = new ArrayDeque<>();

    /** The oldest ad, or null when none is left. */
    public synchronized PreloadedAd take() {
        return ads.pollFirst();
    }
}
