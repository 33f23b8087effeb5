// Stand-in for an internal class of Firebase In-App Messaging (not served) (a fetch response message): only the members called here.
package g9;

/** A fetch response. */
public class e_2 extends h9.w_2 {
    /** The default instance. */
    public static e_2 y() {
        return new e_2();
    }

    /** The expiration time in milliseconds. */
    public long z() {
        throw new UnsupportedOperationException("stand-in");
    }

    /** Sets the expiration time in milliseconds. */
    public static void x(e_2 response, long expiration) {
        throw new UnsupportedOperationException("stand-in");
    }

    @Override
    public b_2 c() {
        return new b_2(this);
    }

    /** A builder of the response. */
    public static class b_2 extends h9.w_2.a_2 {
        public b_2(e_2 instance) {
            super(instance);
        }
    }
}
