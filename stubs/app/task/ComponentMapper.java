// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.function.Function;

/** Maps any value to the component. */
public class ComponentMapper implements Function<Object, Object> {
    public final Object component;

    public ComponentMapper(Object component) {
        this.component = component;
    }

    @Override
    public Object apply(Object ignored) {
        return component;
    }
}
