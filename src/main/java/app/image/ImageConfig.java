package app.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.image.gif.Gif;

import cache.BitmapPools;
import imagetype.ImageTypeDetector;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shared state of one image loader: the application context, the main-thread handler every
 * delivery and pending-set change is posted to, the options, the bitmap pools, the lazily made
 * type detector and the lazily loaded native GIF decoder.
 */
public final class ImageConfig {
    public final Context context;
    public final Handler handler;
    public final Lazy<Gif> gifDecoder;
    public ImageTypeDetector imageTypeDetector;
    private final AppContext options;
    private final BitmapPools pools;

    public ImageConfig(Context context, AppContext options) {
        this.context = context;
        this.options = options;
        this.handler = new Handler(Looper.getMainLooper());
        this.pools = new BitmapPools();
        this.gifDecoder = LazyKt.lazy(() -> new Gif(this));
    }

    public AppContext getOptions() {
        return options;
    }

    public BitmapPools getPools() {
        return pools;
    }

    /**
     * Called before a network download starts. Pools, caches and executors are all created on
     * first use, so there is nothing left to set up here.
     */
    public void prepare() {
    }
}
