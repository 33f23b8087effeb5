package imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

import cache.BitmapPool;

/**
 * Bitmap allocation for the image loader: reuses a pooled bitmap of the same pixel count when
 * there is one, and lets long decode loops stop when their thread is interrupted.
 */
public final class BitmapAllocator {
    private BitmapAllocator() {
    }

    /**
     * A cleared mutable bitmap of width x height in the pool's config, taken from the pool when
     * possible; null when the size is invalid or memory runs out.
     */
    public static Bitmap obtain(BitmapPool pool, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap.Config config = pool.config != null ? pool.config : Bitmap.Config.ARGB_8888;
        Bitmap reused = (Bitmap) pool.take(pool.keyFor(width * height));
        if (reused != null) {
            try {
                reused.reconfigure(width, height, config);
                reused.eraseColor(Color.TRANSPARENT);
                return reused;
            } catch (IllegalArgumentException e) {
                reused.recycle();
            }
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Throws InterruptedException (clearing the flag) when the current thread was interrupted. */
    public static void checkInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    /** {@link #checkInterrupted} under the name the vCard entry handlers call. */
    public static void flush() throws InterruptedException {
        checkInterrupted();
    }
}
