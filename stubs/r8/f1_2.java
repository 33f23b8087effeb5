// Stand-in for an internal class of Firebase In-App Messaging (not served) (a rate limit counter message): only the members called here.
package r8;

/** A rate limit counter. */
public class f1_2 extends h9.w_2 {
    /** A builder seeded with the counter. */
    public static h9.w_2.a_2 E(f1_2 counter) {
        return counter.c();
    }

    /** The count. */
    public long C() {
        throw new UnsupportedOperationException("stand-in");
    }

    /** Sets the count. */
    public static void x(f1_2 counter, long value) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** Clears the count. */
    public static void y(f1_2 counter) {
        throw new UnsupportedOperationException("stand-in");
    }
}
