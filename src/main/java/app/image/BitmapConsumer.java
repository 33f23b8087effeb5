/*
 * Receives a loaded bitmap and its view before LoadRunnable displays it.
 */
package app.image;

import android.graphics.Bitmap;
import android.view.View;

public interface BitmapConsumer {
    void onBitmapLoaded(View view, Bitmap bitmap);
}
