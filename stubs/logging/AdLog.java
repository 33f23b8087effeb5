// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package logging;

import android.util.Log;

/** Writes the SDK's log lines to the Android log under one tag. */
public final class AdLog {
    public static final String TAG = "Ads";

    private AdLog() {
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void remoteError(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
