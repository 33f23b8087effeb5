// Stand-in for an internal class of Firebase In-App Messaging (not served) (a fetch request message): only the members called here.
package g9;

import java.util.List;

/** A fetch request. */
public class d_2 extends h9.w_2 {
    /** A new builder. */
    public static h9.w_2.a_2 C() {
        return new d_2().c();
    }

    /** The default instance. */
    public static d_2 B() {
        return new d_2();
    }

    public static void x(d_2 request, String value) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void y(d_2 request, List<g9.a_2> impressions) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void z(d_2 request, b7.b_2 clientInfo) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static void A(d_2 request, c_2 appInfo) {
        throw new UnsupportedOperationException("stand-in");
    }
}
