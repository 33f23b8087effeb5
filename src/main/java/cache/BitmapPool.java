package cache;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Pool of mutable bitmaps for reuse as decode targets, keyed by pixel count. It holds at most
 * maxBytes in total and at most maxPerKey bitmaps of one size; bitmaps that do not fit are
 * recycled.
 */
public class BitmapPool {
    public final Bitmap.Config config;
    public final int maxBytes;
    public final int maxPerKey;
    private final HashMap<Integer, ArrayDeque<Bitmap>> buckets = new HashMap<>();
    private int currentBytes;

    public BitmapPool(Bitmap.Config config, int maxBytes, int maxPerKey) {
        this.config = config;
        this.maxBytes = maxBytes;
        this.maxPerKey = maxPerKey;
    }

    /** The key under which bitmaps with this many pixels are kept. */
    public final Integer keyFor(int pixels) {
        return pixels;
    }

    /** Removes and returns a pooled bitmap kept under key, or null when there is none. */
    public synchronized Object take(Integer key) {
        ArrayDeque<Bitmap> bucket = buckets.get(key);
        while (bucket != null && !bucket.isEmpty()) {
            Bitmap bitmap = bucket.pollFirst();
            currentBytes -= bitmap.getAllocationByteCount();
            if (!bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    /** Keeps the bitmap for reuse when it is mutable, of the pool's config and fits; else recycles it. */
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int bytes = bitmap.getAllocationByteCount();
        Integer key = keyFor(bitmap.getWidth() * bitmap.getHeight());
        ArrayDeque<Bitmap> bucket = buckets.get(key);
        if (!bitmap.isMutable() || bitmap.getConfig() != config || currentBytes + bytes > maxBytes
                || (bucket != null && bucket.size() >= maxPerKey)) {
            bitmap.recycle();
            return;
        }
        if (bucket == null) {
            bucket = new ArrayDeque<>();
            buckets.put(key, bucket);
        }
        bucket.addLast(bitmap);
        currentBytes += bytes;
    }

    /** Recycles every pooled bitmap. */
    public synchronized void clear() {
        for (ArrayDeque<Bitmap> bucket : buckets.values()) {
            for (Bitmap bitmap : bucket) {
                bitmap.recycle();
            }
        }
        buckets.clear();
        currentBytes = 0;
    }
}
