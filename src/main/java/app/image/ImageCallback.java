/*
 * Adds to ProgressListener an error callback that takes the view and bitmap. DefaultProgress holds
 * empty bodies for the two inherited callbacks.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public interface ImageCallback extends ProgressListener {
    void onError(ImageView imageView, Bitmap bitmap, Throwable throwable);

    public final class DefaultProgress {
        public static void onProgress(ImageCallback imageCallback, long l, long l1) {

        }

        public static void onFailure(ImageCallback imageCallback, File file, Throwable throwable) {
        }
    }
}
