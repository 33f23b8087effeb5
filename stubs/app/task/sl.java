// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** A flag with its default value. */
public class sl<T> {
    public final T defaultValue;

    public sl(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
