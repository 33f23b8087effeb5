package cache;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache of bitmaps by key, limited to maxSize bytes; the least recently used entries are
 * dropped first (not recycled, since a view may still show them).
 */
public class LruCache<K> {
    public int maxSize;
    private int size;
    private final LinkedHashMap<K, Bitmap> map = new LinkedHashMap<>(0, 0.75f, true);

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public synchronized Bitmap get(K key) {
        return map.get(key);
    }

    public synchronized Bitmap put(K key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        size += value.getAllocationByteCount();
        Bitmap previous = map.put(key, value);
        if (previous != null) {
            size -= previous.getAllocationByteCount();
        }
        trimToSize(maxSize);
        return previous;
    }

    public synchronized Bitmap remove(K key) {
        Bitmap previous = map.remove(key);
        if (previous != null) {
            size -= previous.getAllocationByteCount();
        }
        return previous;
    }

    public synchronized int size() {
        return size;
    }

    public synchronized void evictAll() {
        map.clear();
        size = 0;
    }

    private void trimToSize(int max) {
        Iterator<Map.Entry<K, Bitmap>> it = map.entrySet().iterator();
        while (size > max && it.hasNext()) {
            Map.Entry<K, Bitmap> eldest = it.next();
            size -= eldest.getValue().getAllocationByteCount();
            it.remove();
        }
    }
}
