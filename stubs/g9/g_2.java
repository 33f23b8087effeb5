// Stand-in for an internal class of Firebase In-App Messaging (not served) (the service descriptor holder): only the members called here.
package g9;

/** Holds the method descriptor. */
public final class g_2 {
    /** The fetch method, built on first use. */
    public static volatile qb.m0_2<d_2, e_2> a;

    private g_2() {
    }
}
