// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.Collections;
import java.util.function.Function;

/** Puts a single result in a list of one. */
public final class FirstResultMapper implements Function<Object, Object> {
    public static final FirstResultMapper INSTANCE = new FirstResultMapper();

    @Override
    public Object apply(Object result) {
        return Collections.singletonList(result);
    }
}
