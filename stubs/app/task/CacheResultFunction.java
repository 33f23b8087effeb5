// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.function.Function;

/**
 * Mode 1 turns a computed cache key into the lookup's result; mode 0 (after a cache miss) makes a
 * result without a key. Either way the result is also stored on the lookup.
 */
public class CacheResultFunction implements Function<Object, Object> {
    public final CacheLookup lookup;
    public final int mode;

    public CacheResultFunction(CacheLookup lookup, int mode) {
        this.lookup = lookup;
        this.mode = mode;
    }

    @Override
    public Object apply(Object input) {
        CachedAd cached = new CachedAd(mode == 1 ? input : null, lookup.createEmptyResult());
        lookup.result = cached;
        return cached;
    }
}
