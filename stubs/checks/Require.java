// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package checks;

public final class Require {
    private Require() {
    }

    /** Throws IllegalStateException naming the type when the value was not set. */
    public static <T> void notNull(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
