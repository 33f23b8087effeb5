// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.io.InputStream;
import java.util.concurrent.Executor;

import com.google.android.gms.internal.ads.i1_2;

/** After a cache miss, opens the fallback source and transforms what it gives. */
public class FallbackLoader<RetT> implements ha1 {
    public final AdComponentHolder holder;
    public final StreamSource<InputStream> fallbackSource;
    public final CacheRequest request;
    public final StreamTransformer<InputStream, RetT> transformer;

    public FallbackLoader(AdComponentHolder holder, StreamSource<InputStream> fallbackSource, CacheRequest request,
            StreamTransformer<InputStream, RetT> transformer) {
        this.holder = holder;
        this.fallbackSource = fallbackSource;
        this.request = request;
        this.transformer = transformer;
    }

    @Override
    public ua1 b(Object failure) {
        return i1_2.K(fallbackSource.open(request), transformer, (Executor) holder.adapter);
    }
}
