// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class CacheKeyRequest {
    public final AdRequestComponent component;
    public final Long timestamp;
    public final String key;

    public CacheKeyRequest(AdRequestComponent component, Long timestamp, String key) {
        this.component = component;
        this.timestamp = timestamp;
        this.key = key;
    }
}
