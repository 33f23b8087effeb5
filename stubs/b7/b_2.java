// Stand-in for an internal class of Firebase In-App Messaging (not served) (a client signals message): only the members called here.
package b7;

/** Client signals. */
public class b_2 extends h9.w_2 {
    /** A new builder. */
    public static h9.w_2.a_2 B() {
        return new b_2().c();
    }

    public static void x(b_2 signals, String value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void y(b_2 signals, String value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void z(b_2 signals, String value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void A(b_2 signals, String value) {
        throw new UnsupportedOperationException("stand-in");
    }
}
