/*
 * Blurs a loaded bitmap in place, with a blur radius scaled by how the bitmap's height compares
 * with the view's height. Progress and completion go to the LoadCallback default implementations,
 * and errors are ignored.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.ErrorAwareCallback;
import app.image.LoadCallback;

import effects.BitmapBlur;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapBlurCallback implements ErrorAwareCallback {
    public final float radius;

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void onProgress(long current, long total) {
        Intrinsics.checkNotNullParameter(this, "this");
        LoadCallback.DefaultImpls.onProgress(this, current, total);
    }

    @Override
    public void onComplete(File file, Throwable th) {
        Intrinsics.checkNotNullParameter(this, "this");
        LoadCallback.DefaultImpls.onComplete(this, file, th);
    }

    public BitmapBlurCallback(float f) {
        this.radius = f;
    }

    // Scales the radius by the ratio between view and bitmap height
    @Override
    public void onResult(ImageView imageView, Bitmap bitmap, Throwable th) {
        // The blur runs only when both the view and the bitmap are present and the bitmap is
        // mutable; the throwable is not looked at.
        if (bitmap != null && imageView != null && bitmap.isMutable()) {
            float f = this.radius;
            // The smaller height is always divided by the larger one, so the radius only shrinks:
            // a 200 px bitmap in a 400 px view, or the reverse, turns radius 10 into 5. Equal
            // heights keep the radius.
            if (imageView.getHeight() > bitmap.getHeight()) {
                f = (((float) bitmap.getHeight()) / ((float) imageView.getHeight())) * this.radius;
            } else if (imageView.getHeight() < bitmap.getHeight()) {
                f = (((float) imageView.getHeight()) / ((float) bitmap.getHeight())) * this.radius;
            }
            BitmapBlur.apply(bitmap, f);
        }
    }
}
