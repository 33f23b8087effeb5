/*
 * Bitmap consumer that, once a bitmap is loaded, passes it to BitmapBlur.blur with half its width
 * as the second argument, e.g. 150 for a 300-pixel-wide bitmap.
 */
package app.transfer;

import android.graphics.Bitmap;
import android.view.View;

import app.image.BitmapConsumer;
import effects.BitmapBlur;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailCallback implements BitmapConsumer {
	@Override

	public void onBitmapLoaded(View view, Bitmap bitmap) {
		Intrinsics.checkNotNullParameter(view, "view");
		BitmapBlur.blur(bitmap, bitmap.getWidth() / 2);
	}
}
