// Stand-in for an internal class of Google Play services (not served) (the security provider installer): only the members called here.
package a5;

import android.content.Context;

/** Installs the security provider. */
public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) throws e4.g_2, e4.h_2 {
        throw new UnsupportedOperationException("stand-in");
    }
}
