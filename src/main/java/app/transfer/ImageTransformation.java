package app.transfer;

import android.graphics.Bitmap;
import android.view.View;

import app.image.BitmapConsumer;
import effects.BitmapBlur;

/** Rounds a loaded profile picture into a circle before it is shown (the clone screen's own avatar). */
public final class ImageTransformation implements BitmapConsumer {
	@Override
	public void onBitmapLoaded(View view, Bitmap bitmap) {
		if (bitmap.isMutable()) {
			BitmapBlur.blur(bitmap, bitmap.getWidth() / 2);
		}
	}
}
