// Stand-in for an internal class of Firebase In-App Messaging (not served) (the message display): only the members called here.
package j8;

import android.app.Activity;

/** The message display. */
public class a_2 {
    /** Its display settings. */
    public Object h;
    /** The message shown. */
    public v8.h_2 q;
    /** The callbacks of the message shown. */
    public com.google.firebase.inappmessaging.e_2 r;

    /** Shows the message on the activity. */
    public void e(Activity activity) {
        throw new UnsupportedOperationException("stand-in");
    }
}
