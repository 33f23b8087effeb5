// Stand-in for an internal class of Google Play services (not served) (a cloud messaging request helper): only the members called here.
package d4;

import android.os.Bundle;

/** Sends requests. */
public class c_2 {
    /** Sends the request bundle. */
    public e5.i_2 b(Bundle request) {
        throw new UnsupportedOperationException("stand-in");
    }
}
