// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import android.util.Log;

/** Writes measurement log lines. */
public class LogChannel {
    public void log(String message) {
        Log.d("FA", message);
    }

    public void log(String message, Object arg) {
        Log.d("FA", message + ": " + arg);
    }

    public void log(String message, Object arg1, Object arg2) {
        Log.d("FA", message + ": " + arg1 + ", " + arg2);
    }
}
