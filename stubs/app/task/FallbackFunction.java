// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.function.Function;

/** After a failure, continues with no value. */
public class FallbackFunction implements Function<Object, Object> {
    @Override
    public Object apply(Object failure) {
        return null;
    }
}
