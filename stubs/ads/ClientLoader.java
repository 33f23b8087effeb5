// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package ads;

import android.content.Context;
import android.util.Log;

/** Loads a client; holds what the load needs and where failures are reported. */
public final class ClientLoader {
    public final Host s = new Host();
    public Object q;
    public Object t;
    public final Reporter o = new Reporter();

    /** The key text for the given value. */
    public static String k(Object value) {
        return String.valueOf(value);
    }

    public static final class Host {
        public Context h;
    }

    public static final class Reporter {
        /** Reports a failure with its code and the time spent. */
        public void b(int code, long elapsedMillis, Exception error) {
            Log.w("Ads", "error " + code + " after " + elapsedMillis + " ms", error);
        }
    }
}
