// Stand-in for an internal class of the datatransport runtime (its context source) (not served): only the members called here.
package k6;

import android.content.Context;
import android.content.ContextWrapper;

/** The application context the runtime is built from. */
public class g_2 extends ContextWrapper {
    public g_2(Context base) {
        super(base);
    }
}
