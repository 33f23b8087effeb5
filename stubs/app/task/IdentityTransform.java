// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.i1_2;

/** Passes the input on unchanged. */
public final class IdentityTransform implements AsyncTransform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public FutureResult apply(Object input) {
        return i1_2.b(input);
    }
}
