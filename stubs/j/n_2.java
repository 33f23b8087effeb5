// Stand-in for an internal class of the Google Mobile Ads SDK (not served) (logging): only the members called here.
package j;

import android.util.Log;

/** Logging. */
public final class n_2 {
    private n_2() {
    }

    /** Logs an error message. */
    public static void r(String message) {
        Log.e("Ads", message);
    }
}
