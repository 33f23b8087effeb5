// Stand-in for an internal class of Firebase In-App Messaging (not served) (a logged event): only the members called here.
package g8;

/** A logged event. */
public class a_2 extends h9.w_2 {
    /** Sets the event type. */
    public static void y(g8.a_2 event, com.google.firebase.inappmessaging.c_2 type) {
        throw new UnsupportedOperationException("stand-in");
    }
}
