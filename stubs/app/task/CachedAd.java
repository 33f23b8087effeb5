// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class CachedAd {
    public final Object key;
    public final Object result;

    public CachedAd(Object key, Object result) {
        this.key = key;
        this.result = result;
    }
}
