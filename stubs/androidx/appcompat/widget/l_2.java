// Stand-in for an internal class of the Google Mobile Ads SDK, filed under an obfuscated name (not served): only the members called here.
package androidx.appcompat.widget;

import android.util.Log;

public final class l_2 {
    private l_2() {
    }

    /** Logs a failure with its code and where it happened. */
    public static void c(int code, Throwable failure, String where) {
        Log.w("Ads", where + " (code " + code + ")", failure);
    }
}
