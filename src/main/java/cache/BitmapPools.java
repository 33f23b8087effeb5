package cache;

import android.graphics.Bitmap;

/**
 * The process-wide bitmap pool; created on first use with a 32 MiB ARGB_8888 limit unless a
 * caller set it first.
 */
public final class BitmapPools {
    public static BitmapPool instance;

    public BitmapPool getBitmapPool() {
        synchronized (BitmapPools.class) {
            if (instance == null) {
                instance = new BitmapPool(Bitmap.Config.ARGB_8888, 33554432, 4);
            }
            return instance;
        }
    }
}
