package cache;

import android.graphics.Bitmap;

/**
 * ARGB_8888 bitmap pool with a byte limit and a per-size limit, used as the shared pool when the
 * first load is a download.
 */
public class MemoryCache extends BitmapPool {
    public MemoryCache(int maxBytes, int maxPerKey) {
        super(Bitmap.Config.ARGB_8888, maxBytes, maxPerKey);
    }
}
