// Stand-in for an internal class of Firebase In-App Messaging (not served) (the rate limiter): only the members called here.
package r8;

/** The rate limiter. */
public class k1_2 {
    /** The empty limits. */
    public static g1_2 d;

    /** The stored limits. */
    public zb.h_2 a() {
        throw new UnsupportedOperationException("stand-in");
    }
}
