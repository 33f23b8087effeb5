// Stand-in for an internal precondition helper of a bundled library (not served): only the members called here.
package j;

/** Preconditions. */
public final class k_2 {
    private k_2() {
    }

    /** Throws NullPointerException naming the argument when value is null. */
    public static Object l(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
