package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import request.ImageRequest;

/**
 * Runs once the view size is known. It picks centre-crop from the view's scale type at that moment
 * and queues a DecodeTask.
 */
public final class SubmitDecodeTask extends Lambda implements Function0 {
    public final ImageRequest request;
    public final ImageDispatcher dispatcher;
    public final ErrorAwareCallback callback;
    public final int resourceType;

    public SubmitDecodeTask(ImageRequest imageRequest, ImageDispatcher imageDispatcher, ErrorAwareCallback errorAwareCallback, int resourceType) {
        super(0);
        this.request = imageRequest;
        this.dispatcher = imageDispatcher;
        this.callback = errorAwareCallback;
        this.resourceType = resourceType;
    }

    @Override
    public Object invoke() {
        ImageRequest imageRequest = this.request;
        if (imageRequest.canceled) {
            this.dispatcher.pendingRequests.remove(imageRequest);
        } else {
            WeakReference<ImageView> weakReference = imageRequest.targetView;
            ImageView imageView2 = weakReference != null ? (ImageView) weakReference.get() : null;
            // A collected view means no crop.
            boolean centerCrop = imageView2 != null && imageView2.getScaleType() == ImageView.ScaleType.CENTER_CROP;
            ImageDispatcher imageDispatcher = this.dispatcher;
            // The size is known only now, so the memory cache (keyed by source and size, as
            // deliverBitmap stores it) is asked here, as CacheCheckTask does for the other path;
            // without a view the cached bitmap would be handed to the pool, so it is not taken.
            Bitmap cached = imageRequest.useMemoryCache ? imageDispatcher.getMemoryCache().get(imageRequest.getSizeKey()) : null;
            if (cached != null && !cached.isRecycled() && imageView2 != null) {
                imageDispatcher.deliverBitmap(imageRequest, cached, false);
                imageDispatcher.pendingRequests.remove(imageRequest);
                return Unit.INSTANCE;
            }
            imageDispatcher.decodeExecutor.execute(new DecodeTask(imageRequest, imageDispatcher, centerCrop, this.callback, this.resourceType));
        }
        return Unit.INSTANCE;
    }
}
