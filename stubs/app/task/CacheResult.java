// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class CacheResult<K, R, A> {
    public final K key;
    public final R request;
    public final A ad;

    public CacheResult(K key, R request, A ad) {
        this.key = key;
        this.request = request;
        this.ad = ad;
    }
}
