/*
 * Delivers a decoded bitmap in two steps using one runnable type. Kind 0 hands the bitmap to the
 * request's transformation consumer, then posts a kind 1 instance to the dispatcher's handler.
 * Kind 1 shows the bitmap, fading it in or setting it directly, and puts it in the memory cache
 * when it is small enough.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import imageutil.BitmapUtils;

import kotlin.jvm.internal.Intrinsics;

import request.ImageRequest;

public final class LoadRunnable implements Runnable {
    /**
     * Selects the step that run performs. The two constructors differ only in parameter order, and
     * they set kind to 0 and 1 respectively.
     */
    public final int kind;
    public final ImageRequest request;
    public final Bitmap bitmap;
    public final ImageDispatcher dispatcher;
    public final ImageView imageView;
    public final boolean fade;

    public LoadRunnable(ImageRequest request, ImageView imageView, Bitmap bitmap, ImageDispatcher dispatcher, boolean fade) {
        this.kind = 0;
        this.request = request;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.dispatcher = dispatcher;
        this.fade = fade;
    }

    public LoadRunnable(Bitmap bitmap, boolean fade, ImageDispatcher dispatcher, ImageView imageView, ImageRequest request) {
        this.kind = 1;
        this.bitmap = bitmap;
        this.fade = fade;
        this.dispatcher = dispatcher;
        this.imageView = imageView;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.run$lambda$0(this.request, this.imageView, this.bitmap, this.dispatcher, this.fade);
                return;
            default:
                this.run$lambda$4(this.bitmap, this.fade, this.dispatcher, this.imageView, this.request);
                return;
        }
    }

    private void run$lambda$0(ImageRequest request, ImageView imageView, Bitmap b, ImageDispatcher dispatcher, boolean z) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(b, "$b");
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        BitmapConsumer bitmapConsumer = request.transformation;
        if (bitmapConsumer != null) {
            bitmapConsumer.onBitmapLoaded(imageView, b);
        }
        // The consumer runs on the current thread; this post then moves the display step onto the
        // handler's thread.
        dispatcher.config.handler.post(new LoadRunnable(b, z, dispatcher, imageView, request));
    }

    private void run$lambda$4(Bitmap b, boolean z, ImageDispatcher dispatcher, ImageView imageView, ImageRequest request) {
        Intrinsics.checkNotNullParameter(b, "$b");
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        Intrinsics.checkNotNullParameter(request, "$request");
        if (b.isRecycled()) {
            throw new IllegalStateException("setBitmapToImage got recycled bitmap.");
        }
        if (z) {
            dispatcher.fadeInBitmap(imageView, b);
        } else {
            imageView.setImageBitmap(b);
        }
        // maxSize is read while holding the cache's monitor, so the value agrees with other code
        // that locks the cache.
        cache.LruCache<String> cache = dispatcher.getMemoryCache();
        int maxSize;
        synchronized (cache) {
            maxSize = cache.maxSize;
        }
        // Only cache bitmaps that take at most a quarter of the cache
        if (maxSize * 0.25 >= BitmapUtils.getByteCount(b)) {
            // Example: with maxSize 8,000,000 the limit is 2,000,000, so a bitmap reported at
            // 2,000,000 bytes is cached and a larger one is only displayed. The cache key is
            // request.getSizeKey().
            dispatcher.getMemoryCache().put(request.getSizeKey(), b);
        }
    }
}
