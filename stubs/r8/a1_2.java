// Stand-in for an internal class of Firebase In-App Messaging (not served) (the metrics logger): only the members called here.
package r8;

/** The metrics logger. */
public class a1_2 {
    /** Where logged events go. */
    public b_2 a;

    /** The installation id source. */
    public Installations c_4;

    /** The listeners. */
    public j_2 f;

    /** A builder of a logged event for the message and installation id. */
    public h9.w_2.a_2 a(v8.h_2 message, String installationId) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** Logs an event for the message. */
    public void c(v8.h_2 message, String eventName, boolean withParams) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** Where logged events go. */
    public interface b_2 {
    }

    /** The installation id source. */
    public interface Installations {
        e5.i_2 getId();
    }
}
