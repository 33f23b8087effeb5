/*
 * Passes the loaded bitmap to BitmapBlur.apply with half the bitmap's width as the second argument
 * and ignores any return value.
 */
package app.transfer;

import android.graphics.Bitmap;
import android.view.View;

import effects.BitmapBlur;
import app.image.BitmapConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class BlurCallback implements BitmapConsumer {
  @Override // app.image.BitmapConsumer
  public void onBitmapLoaded(View view, Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Integer division, so a 101-pixel-wide bitmap passes 50.
    BitmapBlur.apply(bitmap, bitmap.getWidth() / 2);
  }
}
