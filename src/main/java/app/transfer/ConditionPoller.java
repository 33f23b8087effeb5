package app.transfer;

import android.os.Handler;

import app.image.TaskRunnable;
import collections.ConnectionResult;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import core.Unit;
import functions.Function1;
import runtime.Intrinsics;

public final class ConditionPoller extends collections.LambdaBase  implements Function1 {
    public final long timeoutMs;
    public final MainActivity activity;
    public final String label;
    public final functions.ConnectionCallback<CancelToken, Boolean, Unit> callback;

    // Checks every 200 ms until the activity state matches the label, the timeout runs out or the token is cancelled.
    @Override
    public Object invoke(Object o) {
        try {
        CancelToken token= (CancelToken) o;
        Intrinsics.checkNotNullParameter(token, "$this$$receiver");
        // Counts down in 200 ms steps, so a 1000 ms timeout allows at most five checks; a
        // non-positive timeout still allows one check.
        long remaining = timeoutMs;
        ConnectionResult result = new ConnectionResult();
        do {
            // Compares the path derived from the activity's current state with the label; the
            // first match ends the loop at once.
            String dir=RangeUtils.toPath(activity.getState().current);
            boolean havePath= Intrinsics.areEqual(dir,label);
            result.element = havePath;
            if (havePath) break;
            remaining -= 200L;
            Thread.sleep(200L);
        } while (!result.element && 0L < remaining && !token.cancelled);
        // A cancelled token gets no callback, even if the condition was met before cancellation.
        if (!token.cancelled) {
            Handler handler= activity.getHandler();
            functions.ConnectionCallback<CancelToken, Boolean, Unit> callback1 = callback;
            // The callback runs on the activity's handler, not on this polling thread, and
            // receives the token and the final match result.
            handler.post(
                    new TaskRunnable(callback1, token, result)
            );
        }
        return Unit.INSTANCE;
        }catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, including the InterruptedException from sleep, so
            // interruption ends polling without a callback.
            throw rethrow(undeclared);
        }
    }
    public ConditionPoller(long timeoutMs, MainActivity activity, String label, functions.ConnectionCallback<? super CancelToken, ? super Boolean, Unit> callback) {
        super(1);
        this.timeoutMs=timeoutMs;
        this.activity=activity;
        this.label=label;
        this.callback=(functions.ConnectionCallback<CancelToken, Boolean, Unit>) callback;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
