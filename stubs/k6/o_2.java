// Stand-in for an internal class of the Firebase SDK (not served): only the members called here.
package k6;

import android.content.Context;

/** Built from a context and a dependency. */
public class o_2 {
    public final Context a;
    public final p_2 b;

    public o_2(Context context, p_2 dependency) {
        this.a = context;
        this.b = dependency;
    }
}
