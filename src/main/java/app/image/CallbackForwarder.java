/*
 * Wraps an ErrorAwareCallback so that a load result reaches both that callback and the
 * dispatcher's handler. File errors and progress fall back to LoadCallback's default
 * implementations. onResult calls the wrapped callback first and then posts a TaskRunnable2
 * carrying the bitmap and the error.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import request.ImageRequest;

public final class CallbackForwarder implements LoadCallback {
    public final ErrorAwareCallback callback;
    public final ImageRequest request;
    public final ImageDispatcher dispatcher;

    public CallbackForwarder(ErrorAwareCallback errorAwareCallback, ImageRequest imageRequest, ImageDispatcher imageDispatcher) {
        this.callback = errorAwareCallback;
        this.request = imageRequest;
        this.dispatcher = imageDispatcher;
    }

    @Override
    public final void onFileError(File file, Throwable error) {
        LoadCallback.DefaultImpls.onFileError(this, file, error);
    }

    @Override
    public final void onProgress(long progress, long total) {
        LoadCallback.DefaultImpls.onProgress(this, progress, total);
    }

    @Override
    public final void onResult(ImageView imageView, Bitmap bitmap, Throwable error) {
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            WeakReference weakReference = this.request.targetView;
            // The view comes from the request's weak reference, not from the imageView argument,
            // and is null once that view has been collected.
            loadCallback.onResult(weakReference != null ? (ImageView) weakReference.get() : null, bitmap, error);
        }
        ImageDispatcher imageDispatcher = this.dispatcher;
        imageDispatcher.config.handler.post(new TaskRunnable2(bitmap, this.dispatcher, this.request, this.callback, error));
    }
}
