// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class CacheLookup {
    public CacheKey key;
    public AdRequestParcel request;

    // Added for AdComponentHolder: the lookup's inputs and its result.
    public Object source;
    public Object factory;
    public Object executor;
    /** The result once known (a CachedAd); null before. */
    public Object result;

    public CacheLookup() {
    }

    public CacheLookup(AdSource source, AdRequestKey request, ComponentFactory factory, java.util.concurrent.Executor executor) {
        this.source = source;
        this.request = request;
        this.factory = factory;
        this.executor = executor;
    }

    /** The stand-in has no cached ad to offer: the empty result is null. */
    public Object createEmptyResult() {
        return null;
    }
}
