// Stand-in for an internal class of Firebase In-App Messaging (not served) (logging): only the members called here.
package j;

import android.util.Log;

/** Logging. */
public final class q_2 {
    private q_2() {
    }

    /** Logs an informational message. */
    public static void j(String message) {
        Log.i("FIAM.Display", message);
    }
}
