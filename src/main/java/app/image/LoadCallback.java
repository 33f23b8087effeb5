package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * Result callback of the image loader. onResult is the one required method; progress and the
 * file-level completion report (onFileError / onComplete, two names in use for the same slot)
 * default to doing nothing.
 */
public interface LoadCallback {
    void onResult(ImageView imageView, Bitmap bitmap, Throwable error);

    default void onProgress(long current, long total) {
        DefaultImpls.onProgress(this, current, total);
    }

    default void onFileError(File file, Throwable error) {
        DefaultImpls.onFileError(this, file, error);
    }

    default void onComplete(File file, Throwable error) {
        DefaultImpls.onComplete(this, file, error);
    }

    /** The default bodies, callable from implementers that override a method but keep the no-op. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onProgress(LoadCallback callback, long current, long total) {
        }

        public static void onFileError(LoadCallback callback, File file, Throwable error) {
        }

        public static void onComplete(LoadCallback callback, File file, Throwable error) {
        }
    }
}
