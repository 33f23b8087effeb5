// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.content.Context;

/** A client created for a context and key. */
public final class h01 {
    public final Context context;
    public final String key;
    public final boolean flag;
    public final Object extra;
    private boolean initialized;

    private h01(Context context, String key, boolean flag, Object extra) {
        this.context = context;
        this.key = key;
        this.flag = flag;
        this.extra = extra;
    }

    public static h01 h(Context context, String key, boolean flag, Object extra) {
        return new h01(context, key, flag, extra);
    }

    /** Marks the client initialized. */
    public void i() {
        initialized = true;
    }
}
