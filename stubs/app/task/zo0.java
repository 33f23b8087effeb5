// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.f1_2;

/** Runs an engine function on the input; the engine is not available in this stand-in, so it fails. */
public final class zo0 implements ha1 {
    public final Object target;

    public zo0(st function) {
        this.target = function;
    }

    public zo0(Object tracker) {
        this.target = tracker;
    }

    @Override
    public ua1 b(Object input) {
        return new f1_2<>(new UnsupportedOperationException("Not available in this stand-in"));
    }
}
