// Stand-in for an internal class of Firebase In-App Messaging (not served) (a listener notification): only the members called here.
package v3;

/** Tells a listener about a click. */
public class t0_2 implements Runnable {
    private final r8.j_2.a_2 listener;
    private final v8.h_2 message;
    private final v8.a_2 action;

    public t0_2(r8.j_2.a_2 listener, v8.h_2 message, v8.a_2 action) {
        this.listener = listener;
        this.message = message;
        this.action = action;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("stand-in");
    }
}
