/*
 * Bitmap-load consumer that passes each loaded bitmap, together with its width, to
 * BitmapBlur.apply; the view must be non-null.
 */
package chat;

import android.graphics.Bitmap;
import android.view.View;

import app.image.BitmapConsumer;

import effects.BitmapBlur;

public final class ImageLoadCallback implements BitmapConsumer {
    @Override
    public void onBitmapLoaded(View view, Bitmap bitmap) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        BitmapBlur.apply(bitmap, bitmap.getWidth());
    }
}
