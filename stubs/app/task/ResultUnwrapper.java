// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.function.Function;

/** Takes the result out of a CachedAd. */
public enum ResultUnwrapper implements Function<Object, Object> {
    INSTANCE;

    @Override
    public Object apply(Object input) {
        return input == null ? null : ((CachedAd) input).result;
    }
}
