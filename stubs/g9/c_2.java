// Stand-in for an internal class of Firebase In-App Messaging (not served) (a client app info message): only the members called here.
package g9;

/** Client app info. */
public class c_2 extends h9.w_2 {
    /** A new builder. */
    public static h9.w_2.a_2 A() {
        return new c_2().c();
    }

    public static void x(c_2 info, String value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void y(c_2 info, String value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void z(c_2 info, String value) {
        throw new UnsupportedOperationException("stand-in");
    }
}
