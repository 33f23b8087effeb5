/*
 * Coordinates image loads for ImageViews. It waits until a target view has a size, checks a lazily
 * built LruCache keyed by the request's size key, and otherwise runs the work on two thread pools.
 * pendingRequests tracks requests in flight, and the tasks in this package remove a request from
 * it when the request finishes, is canceled or loses its view. deliverBitmap is the shared end
 * point: it shows a bitmap, caches it, or returns it to the config's pool.
 */
package app.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import imaging.BitmapAllocator;
import cache.BitmapPool;
import cache.BitmapPools;
import cache.LruCache;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import androidx.core.graphics.drawable.DrawableKt;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import imageutil.BitmapUtils;
import image.loader.BitmapTask;
import kotlin.Lazy;
import request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import threads.ThreadController;

public final class ImageDispatcher {
    public final ImageConfig config;
    /**
     * Runs ImageTask jobs from CacheCheckTask and LoadRunnable jobs for transformed bitmaps.
     * Because its queue is unbounded, tasks wait in line once its 8 core threads are busy.
     */
    public final ThreadPoolExecutor downloadExecutor = executor("Downloader", 8, 12);
    /**
     * Runs BitmapTask jobs from submitDownload and the DecodeTask thumbnails.
     */
    public final ThreadPoolExecutor decodeExecutor = executor("Decoder", 8, 12);
    /**
     * Requests in flight. Each finish path in this package removes its request, often through a
     * remover posted on config.handler.
     */
    public final HashSet<ImageRequest> pendingRequests;
    /**
     * Built on the first getMemoryCache call, so the configured options are read at that point
     * rather than at construction.
     */
    public final Lazy memoryCache;

    public ImageDispatcher(ImageConfig imageConfig) {
        this.config = imageConfig;
        this.downloadExecutor.setRejectedExecutionHandler(new RejectHandler(
            this, 0));
        this.decodeExecutor.setRejectedExecutionHandler(
            new RejectHandler(this, 1));
        this.pendingRequests = new HashSet<>();

        // Memory cache sized to twice the configured unit, at least 12 MiB.
        final class LruCacheSupplier extends Lambda implements Function0 {
            LruCacheSupplier() {
                super(0);
            }

            @Override
            public Object invoke() {
                ImageDispatcher.this.config.getOptions();
                // Example: a max size of 4 MiB doubles to 8 MiB, which is below the floor, so the
                // cache gets 12 MiB. A max size of 10 MiB gives 20 MiB.
                int maxSize = Math.max(ImageDispatcher.this.config.getOptions().getMaxSize() * 2, 12582912);
                return new LruCache<String>(maxSize);
            }
        }
        this.memoryCache = LazyKt.lazy(
            new LruCacheSupplier());
    }

    /**
     * Starts a download by wrapping the request in a BitmapTask with the configured bitmap pool.
     * Storing the task in request.call lets deliverBitmap later ask whether it was cancelled.
     */
    public static final void submitDownload(ImageDispatcher imageDispatcher,
                                            ImageRequest imageRequest,
                                            LoadCallback loadCallback) {
        BitmapTask runnable = new BitmapTask(
            imageDispatcher.config.getPools().getBitmapPool(), imageRequest,
            loadCallback);
        imageRequest.call = runnable;
        imageDispatcher.decodeExecutor.execute(runnable);
    }

    /**
     * Produces a raw thumbnail from an open descriptor, or null when nothing can be extracted.
     * Retriever errors are swallowed, but other failures and an unknown type propagate to the
     * caller, and DecodeTask catches and logs them.
     */
    public static final Bitmap decodeThumbnail(ImageDispatcher imageDispatcher,
                                               int resourceType,
                                               ImageRequest imageRequest,
                                               FileDescriptor fileDescriptor) {
        Bitmap bitmap = null;
        if (resourceType == 1) {
            // Video: first available frame, copied into a pooled bitmap when possible.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frameAtTime;
            try {
                retriever.setDataSource(fileDescriptor);
                frameAtTime = retriever.getFrameAtTime(-1L);
            } catch (Exception e) {
                frameAtTime = null;
            } finally {
                try {
                    retriever.release();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (frameAtTime != null) {
                if (BitmapPools.instance == null) {
                    BitmapPools.instance = new BitmapPool(Bitmap.Config.ARGB_8888, 33554432, 4);
                }
                BitmapPool bitmapPool = BitmapPools.instance;
                Intrinsics.checkNotNull(bitmapPool);
                // Copying into a pooled bitmap of the frame's size lets the frame be recycled.
                // When no pooled bitmap is available, the frame itself is returned.
                bitmap = BitmapAllocator.obtain(bitmapPool, frameAtTime.getWidth(), frameAtTime.getHeight());
                if (bitmap == null) {
                    bitmap = frameAtTime;
                } else {
                    new Canvas(bitmap).drawBitmap(frameAtTime, 0.0f, 0.0f, null);
                    frameAtTime.recycle();
                }
            }
        } else if (resourceType == 2) {
            // Audio: embedded cover picture.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(fileDescriptor);
                byte[] embeddedPicture = retriever.getEmbeddedPicture();
                if (embeddedPicture != null) {
                    bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } else if (resourceType == 3) {
            // Package archive: the application icon.
            Object source = imageRequest.source;
            // Only a File source has a path the package manager can read, so a Uri source yields
            // null here.
            if (source instanceof File) {
                Context context = imageDispatcher.config.context;
                String path = ((File) source).getPath();
                Intrinsics.checkNotNullExpressionValue(path, "s.path");
                Intrinsics.checkNotNullParameter(context, "context");
                PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
                ApplicationInfo applicationInfo = packageArchiveInfo == null ? null : packageArchiveInfo.applicationInfo;
                // The archive path must be set before the icon can be loaded.
                if (applicationInfo != null) {
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                }
                Drawable drawable = applicationInfo == null ? null : applicationInfo.loadIcon(context.getPackageManager());
                if (drawable != null) {
                    bitmap = DrawableKt.toBitmap(drawable, imageRequest.width, imageRequest.height,
                        imageRequest.module.getOptions().config);
                }
            }
        } else {
            throw new IllegalArgumentException("toThumbnail resourceType must be member");
        }
        return bitmap;
    }

    private static ThreadPoolExecutor executor(String name, int corePoolSize,
                                               int maximumPoolSize) {
        // Both flag expressions are constant. 16 & 8 is 0, so threads come from
        // ThreadController(name, 0, 2). 16 & 16 is nonzero, so the queue is an unbounded
        // LinkedBlockingQueue.
        ThreadFactory threadFactory = (16 & 8) != 0 ? new ThreadController(
            (String) null, 0, 3) : new
            ThreadController(name, 0, 2);
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 5,
            TimeUnit.SECONDS, (16 & 16) != 0 ?
                new LinkedBlockingQueue<Runnable>() : null, threadFactory);
    }

    /**
     * If the view has already been collected, the request is only dropped from pendingRequests.
     * Otherwise a CacheCheckTask runs once the view has a size.
     */
    public final void enqueueLoad(ImageRequest imageRequest,
                                  ErrorAwareCallback errorAwareCallback) {
        WeakReference weakReference = imageRequest.targetView;
        boolean viewGone = (weakReference == null ? null :
            (ImageView) weakReference.get()) == null;
        if (viewGone) {
            this.pendingRequests.remove(imageRequest);
        } else {
            waitForLayout(imageRequest, new CacheCheckTask(imageRequest, this,
                errorAwareCallback));
        }
    }

    /**
     * Shows the request's placeholder resource, if one is set, on a view that is still live.
     * Otherwise it does nothing.
     */
    public final void showPlaceholder(ImageRequest imageRequest) {
        Number number = imageRequest.placeholderResId;
        if (number != null) {
            int resId = number.intValue();
            WeakReference weakReference = imageRequest.targetView;
            ImageView image = weakReference != null ? (ImageView)
                weakReference.get() : null;

            if (image != null) {
                image.setImageResource(resId);
            }
        }
    }

    /**
     * Runs the step once the request has a positive width and height. The step runs at once when
     * both are set or the view is already laid out; otherwise it is deferred to a layout listener.
     * A collected view throws IllegalStateException.
     */
    public final void waitForLayout(ImageRequest imageRequest, Function0<?> function0) {
        WeakReference weakReference = imageRequest.targetView;
        ObjectRef objectRef = null;
        ImageView view = weakReference != null ? (ImageView) weakReference
            .get() : null;

        if (view != null) {
            // Example: a request with width 200 and height 0 takes both values from a laid-out 300
            // by 150 view and becomes 300 by 150.
            if (imageRequest.width <= 0 || imageRequest.height <= 0) {
                Object viewObj = imageRequest.targetView;
                ImageView view2 = viewObj != null ? (ImageView) ((WeakReference)viewObj).get() : null;
                boolean isLaidOut = view2 != null && view2.getWidth() > 0 && view2.getHeight() > 0;
                if (isLaidOut) {
                    WeakReference weakReference2 = imageRequest.targetView;
                    if (weakReference2 != null) {
                        View view3 = (View)weakReference2.get();
                        if (view3 != null) {
                            imageRequest.width = view3.getWidth();
                            imageRequest.height = view3.getHeight();
                        }
                    }
                    function0.invoke();
                } else {
                    objectRef = new ObjectRef();
                    LayoutChangeListener listener = new LayoutChangeListener(imageRequest,
                        function0, view, objectRef);
                    objectRef.element = listener;
                    view.addOnLayoutChangeListener(listener);
                }
            } else {
                function0.invoke();
            }
        } else {
            throw new IllegalStateException("please check ImageView");
        }
    }

    /**
     * Shows a finished bitmap on the request's view. If the view is gone or request.call reports
     * cancellation, the bitmap goes back to the config's bitmap pool instead.
     */
    public final void deliverBitmap(ImageRequest imageRequest, Bitmap bitmap,
                                    boolean fadeIn) {
        Intrinsics.checkNotNullParameter(imageRequest, "request");
        Intrinsics.checkNotNullParameter(bitmap, "b");
        bitmap.setHasAlpha(true);
        WeakReference weakReference = imageRequest.targetView;
        ImageView imageView = weakReference == null ? null : (ImageView)
            weakReference.get();

        boolean isCanceled = true;
        if (imageView != null) {
            Call call = imageRequest.call;
            if (!(call != null && call.isCancelled())) {
                isCanceled = false;
            }
            if (!isCanceled) {

                // A request with a transformation is handed to LoadRunnable on downloadExecutor,
                // and nothing is shown or cached here.
                if (imageRequest.transformation == null) {
                    if (fadeIn) {
                        fadeInBitmap(imageView, bitmap);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                    LruCache<String> cache = getMemoryCache();
                    int maxSize;
                    synchronized (cache) {
                        maxSize = cache.maxSize;
                    }
                    // Only bitmaps smaller than a quarter of the cache size are stored. With a
                    // cache size of 12582912 the limit is 3145728, so a 1080 by 1080 ARGB_8888
                    // bitmap of 4,665,600 bytes is shown but not cached.
                    if (maxSize * 0.25 > BitmapUtils.getByteCount(bitmap)) {
                        getMemoryCache().put(imageRequest.getSizeKey(), bitmap);
                    }
                    return;
                } else {
                    downloadExecutor.execute(new LoadRunnable(imageRequest,
                        imageView, bitmap, this, fadeIn));
                    return;
                }
            }
        }
        config.getPools().getBitmapPool().put(bitmap);
    }

    /**
     * Fades the view from fully transparent to opaque over 150 ms while it shows the new bitmap.
     */
    public final void fadeInBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setAlpha(0.0f);
        imageView.setImageBitmap(bitmap);
        imageView.animate().alpha(1.0f).setDuration(150).start();
    }

    /**
     * Clears the view's bitmap and shows the request's error resource when one is set. A collected
     * view is left alone.
     */
    public final void clearTarget(ImageRequest imageRequest) {
        WeakReference weakReference = imageRequest.targetView;
        ImageView imageView;
        imageView = weakReference != null ? (ImageView) weakReference
            .get() : null;

        if (imageView != null) {
            imageView.setImageBitmap(null);
            Number number = imageRequest.errorResId;
            if (number != null) {
                imageView.setImageResource(number.intValue());
            }
        }
    }

    /**
     * The first call builds the cache from the current options, and later calls return that same
     * instance.
     */
    public final LruCache<String> getMemoryCache() {
        return (LruCache<String>) this.memoryCache.getValue();
    }
}
