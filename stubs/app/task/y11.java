// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.i1_2;

/** Tells the listener the value and passes it on. */
public final class y11 implements ha1 {
    public final u11 listener;
    public final int kind;

    public y11(u11 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public ua1 b(Object input) {
        listener.a(input);
        return i1_2.b(input);
    }
}
