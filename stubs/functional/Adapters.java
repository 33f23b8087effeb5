// Stand-in for a functional interface of the bundled Firebase In-App Messaging code (not served under this name): only the members called here.
package functional;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/** Adapters between function shapes. */
public final class Adapters {
    private Adapters() {
    }

    /** Applies a two-argument function to the first two array elements. */
    public static final class ArrayFunction<A, B, R> implements Function<Object[], R> {
        private final BiFunction<A, B, R> function;

        public ArrayFunction(BiFunction<A, B, R> function) {
            this.function = function;
        }

        @Override
        @SuppressWarnings("unchecked")
        public R apply(Object[] values) throws Exception {
            if (values.length != 2) {
                throw new IllegalArgumentException("Array of size 2 expected but got " + values.length);
            }
            return function.apply((A) values[0], (B) values[1]);
        }
    }
}
