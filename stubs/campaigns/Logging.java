// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void info(String message) {
        Log.i("FIAM.Headless", message);
    }

    public static void debug(String message) {
        Log.d("FIAM.Headless", message);
    }
}
