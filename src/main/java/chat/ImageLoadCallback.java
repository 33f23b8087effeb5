package chat;

import android.graphics.Bitmap;
import android.view.View;

import app.image.BitmapConsumer;

import util.BitmapBlur;

/**
 * Blurs every loaded bitmap in place, using the bitmap's width as the second argument.
 */
public final class ImageLoadCallback implements BitmapConsumer {
    @Override
    public void onImageLoaded(View view, Bitmap bitmap) {
        // Only the view is null-checked; the bitmap must be non-null or getWidth throws.
        u3.k_2.g(view, "view");
        BitmapBlur.blur(bitmap, bitmap.getWidth());
    }
}
