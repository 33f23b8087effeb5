// Stand-in for an internal class of Google Play services (not served): only the members called here.
package d4;

/** Holds a continuation. */
public final class s_2 {
    /** A continuation that returns the finished task unchanged. */
    public static final e5.a_2 a = task -> task;

    private s_2() {
    }
}
