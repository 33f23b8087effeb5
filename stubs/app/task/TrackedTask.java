// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.i1_2;

import java.util.concurrent.ExecutionException;

/** A typed task that completes with its source's outcome once started. */
public class TrackedTask extends PendingResult<Object> {
    public final g0_2 type;
    public final FutureResult source;

    public TrackedTask(g0_2 type, FutureResult source) {
        this.type = type;
        this.source = source;
    }

    public TrackedTask start() {
        source.b(() -> {
            try {
                set(i1_2.P(source));
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (RuntimeException e) {
                setException(e);
            }
        }, Runnable::run);
        return this;
    }
}
