// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.ExecutionException;

import com.google.android.gms.internal.ads.f1_2;

/** Fails with the cause of an ExecutionException instead of the wrapper. */
public enum ExecutionUnwrapper implements ha1 {
    INSTANCE;

    @Override
    public ua1 b(Object input) {
        Throwable failure = (Throwable) input;
        if (failure instanceof ExecutionException && failure.getCause() != null) {
            failure = failure.getCause();
        }
        return new f1_2<>(failure);
    }
}
