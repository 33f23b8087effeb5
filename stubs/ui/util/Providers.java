// Stand-in for an internal class of Dagger / Firebase components (not on the class path): only the members called here.
package ui.util;

import app.support.Provider;

public final class Providers {
    private Providers() {
    }

    /** Wraps a provider so that it is asked once and its value kept. */
    public static <T> Provider<T> memo(final Provider<T> delegate) {
        return new Provider<T>() {
            private boolean done;
            private T value;

            @Override
            public synchronized T get() {
                if (!done) {
                    value = delegate.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
