// Stand-in for an internal class of Google Play services / Firebase (not served): only the members called here.
package app.support;

import java.util.concurrent.atomic.AtomicInteger;

/** A named flag; with no flag store served, {@link #get} returns the default value. */
public class Flag<T> {
    /** Counts flag-store changes. */
    public static final AtomicInteger count = new AtomicInteger();

    public final String name;
    public final T defaultValue;

    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }
}
