// Stand-in for an internal class of the Firebase SDK (not served) (an intent listener): only the members called here.
package c9;

import android.content.Intent;

/** Handles an intent. */
public class e_2 {
    public void a(Intent intent) {
        throw new UnsupportedOperationException("stand-in");
    }
}
