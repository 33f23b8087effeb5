// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class CacheRequest {
    public final String key;

    public CacheRequest(String key) {
        this.key = key;
    }
}
