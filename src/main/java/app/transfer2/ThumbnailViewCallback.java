/*
 * Bitmap consumer that blurs each loaded bitmap with a radius equal to its full width; the view is
 * only checked for null.
 */
package app.transfer2;

import android.graphics.Bitmap;
import android.view.View;

import app.image.BitmapConsumer;

import kotlin.jvm.internal.Intrinsics;
import effects.BitmapBlur;

public final class ThumbnailViewCallback implements BitmapConsumer {


    @Override // app.image.BitmapConsumer
    public void onBitmapLoaded(View view, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(view, "view");
        BitmapBlur.apply(bitmap, bitmap.getWidth());
    }
}
