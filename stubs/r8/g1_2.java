// Stand-in for an internal class of Firebase In-App Messaging (not served) (a rate limits message): only the members called here.
package r8;

/** Rate limits. */
public class g1_2 extends h9.w_2 {
    /** The default instance. */
    public static g1_2 y() {
        return new g1_2();
    }

    /** A builder seeded with the limits. */
    public static h9.w_2.a_2 A(g1_2 limits) {
        return limits.c();
    }

    /** The counters by key. */
    public static h9.j0_2<String, f1_2> x(g1_2 limits) {
        throw new UnsupportedOperationException("stand-in");
    }
}
