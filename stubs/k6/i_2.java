// Stand-in for an internal class of the Firebase SDK (not served) (a context provider): only the members called here.
package k6;

import android.content.Context;

/** Provides the context. */
public class i_2 implements q6.d0_2 {
    private final Context context;

    public i_2(Context context) {
        this.context = context;
    }

    @Override
    public Context e() {
        return context;
    }
}
