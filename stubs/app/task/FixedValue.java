// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Provides one fixed value. */
public class FixedValue<T> {
    private final T value;

    public FixedValue(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
