// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map in access order that drops its eldest entry when it holds more than maxSize. */
public class LruMap<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;

    public LruMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
