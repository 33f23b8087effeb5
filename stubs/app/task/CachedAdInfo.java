// Stand-in for the ads SDK's cached device info (not served).
package app.task;

import ads.AdsRuntime;

public final class CachedAdInfo {
    /** When the entry was stored, in ms. */
    public final long timestamp;
    public final AdInfo info;

    public CachedAdInfo(AdInfo info) {
        this.info = info;
        this.timestamp = AdsRuntime.instance.clock.currentTimeMillis();
    }
}
