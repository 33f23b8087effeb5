// Stand-in for an internal class of Firebase In-App Messaging (not served) (a list of campaign impressions): only the members called here.
package g9;

import java.util.List;

/** A list of campaign impressions. */
public class b_2 extends h9.w_2 {
    /** A builder seeded with the list. */
    public static h9.w_2.a_2 B(b_2 list) {
        return list.c();
    }

    /** Adds an impression. */
    public static void x(b_2 list, g9.a_2 impression) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The impressions. */
    public List<g9.a_2> y() {
        throw new UnsupportedOperationException("stand-in");
    }
}
