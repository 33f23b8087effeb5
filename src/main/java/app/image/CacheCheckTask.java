/*
 * Checks the dispatcher's memory cache for a request once its view has a size, and otherwise sends
 * the request down the download path. When the request is not canceled, memory caching is on, and
 * a live, non-recycled bitmap is stored under the request's size key, that bitmap is shown at once
 * and the request leaves pendingRequests. Otherwise an ImageTask goes to downloadExecutor.
 */
package app.image;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import request.ImageRequest;

public final class CacheCheckTask extends Lambda implements Function0 {
    public final ImageRequest request;
    public final ImageDispatcher dispatcher;
    public final ErrorAwareCallback callback;

    public CacheCheckTask(ImageRequest imageRequest, ImageDispatcher imageDispatcher, ErrorAwareCallback errorAwareCallback) {
        super(0);
        this.request = imageRequest;
        this.dispatcher = imageDispatcher;
        this.callback = errorAwareCallback;
    }

    @Override
    public Object invoke() {
        ImageRequest imageRequest = this.request;
        if (!imageRequest.canceled) {
            Bitmap bitmap;
            // Serve from the memory cache when allowed, otherwise download.
            if (imageRequest.useMemoryCache
                && (bitmap = (Bitmap) this.dispatcher.getMemoryCache().get(this.request.getSizeKey())) != null
                && !bitmap.isRecycled()) {
                ImageRequest cachedRequest = this.request;
                // Clearing transformation makes deliverBitmap show the cached bitmap directly
                // instead of passing it to LoadRunnable.
                cachedRequest.transformation = null;
                this.dispatcher.deliverBitmap(cachedRequest, bitmap, false);
                this.dispatcher.pendingRequests.remove(this.request);
            } else {
                ImageDispatcher imageDispatcher = this.dispatcher;
                ImageTask downloadTask = new ImageTask(imageDispatcher, this.request, this.callback);
                imageDispatcher.downloadExecutor.execute(downloadTask);
            }
        }
        return Unit.INSTANCE;
    }
}
