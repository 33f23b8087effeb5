// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import android.content.Context;

public final class ReceiverCheck {
    private ReceiverCheck() {
    }

    /** Whether the measurement receiver is registered; with no receiver served, false. */
    public static boolean isRegistered(Context context) {
        return false;
    }
}
