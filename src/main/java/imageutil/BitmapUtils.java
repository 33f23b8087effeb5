package imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

/**
 * Bitmap helpers of the image loader: the shared drawing paint, the byte size of a bitmap and the
 * power-of-two subsampling for a target size.
 */
public final class BitmapUtils {
    /** Filtered, dithered and anti-aliased paint used when scaling or cropping bitmaps. */
    public static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

    private BitmapUtils() {
    }

    /** Bytes held by the bitmap, 0 for null or recycled bitmaps. */
    public static int getByteCount(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }

    /**
     * Sets options.inSampleSize to the largest power of two that keeps both decoded sides at least
     * as large as the requested ones (outWidth/outHeight must hold the bounds). A size of -1 or less
     * leaves that side unconstrained.
     */
    public static void calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sample = 1;
        if (width > 0 && height > 0 && (reqWidth > 0 || reqHeight > 0)) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while ((reqWidth <= 0 || halfWidth / sample >= reqWidth)
                    && (reqHeight <= 0 || halfHeight / sample >= reqHeight)) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
    }
}
