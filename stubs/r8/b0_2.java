// Stand-in for an internal class of Firebase In-App Messaging (not served) (the impression store): only the members called here.
package r8;

/** The impression store. */
public class b0_2 {
    /** The empty request. */
    public static g9.b_2 c;

    /** The storage. */
    public Storage a;

    /** Replaces the cached request. */
    public void b(g9.b_2 request) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The storage. */
    public interface Storage {
        /** Writes the request. */
        Completion b(g9.b_2 request);
    }

    /** A pending write. */
    public interface Completion {
        /** Runs the action after the write. */
        Object d(ec.a_2 action);
    }
}
