// Stand-in for an internal class of Firebase In-App Messaging (not served) (logging): only the members called here.
package r8;

import android.util.Log;

/** Logging. */
public final class z0_2 {
    private z0_2() {
    }

    /** Logs an informational message. */
    public static void e(String message) {
        Log.i("FIAM.Headless", message);
    }
}
