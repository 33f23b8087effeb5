/*
 * Blocks the invoking thread while it compares a path, derived from the activity network monitor's
 * current value, with a target label, then hands the outcome to the main thread. The
 * ConditionalRunnable argument is a token whose ran flag is re-read each round. The BooleanRef
 * holding the last comparison goes with the callback and the token into a TaskRunnable posted to
 * the activity's main handler.
 */
package app.transfer;

import android.os.Handler;

import app.image.TaskRunnable;
import kotlin.jvm.internal.Ref.BooleanRef;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionPoller extends kotlin.jvm.internal.Lambda  implements Function1 {
    public final long timeoutMs;
    public final MainActivity activity;
    public final String label;
    public final kotlin.jvm.functions.Function2<ConditionalRunnable, Boolean, Unit> callback;

    // Checks every 200 ms until the activity state matches the label, the timeout runs out or the token is cancelled.
    @Override
    public Object invoke(Object o) {
        try {
        ConditionalRunnable token= (ConditionalRunnable) o;
        Intrinsics.checkNotNullParameter(token, "$this$$receiver");
        // The check comes before any sleep and the loop is a do-while, so a timeout of 0 or less
        // still gives one check and one 200 ms sleep; with 1000 ms, remaining goes 800, 600, 400,
        // 200, 0, which gives five checks.
        long remaining = timeoutMs;
        BooleanRef result = new BooleanRef();
        do {
            String dir=RangeUtils.toPath(activity.getNetworkMonitor().getCurrent());
            boolean havePath= Intrinsics.areEqual(dir,label);
            result.element = havePath;
            if (havePath) break;
            remaining -= 200L;
            Thread.sleep(200L);
        } while (!result.element && 0L < remaining && !token.ran);
        // If the token's ran flag is set, nothing is posted and the callback is not reached this
        // way.
        if (!token.ran) {
            Handler handler= activity.getMainHandler();
            kotlin.jvm.functions.Function2<ConditionalRunnable, Boolean, Unit> callback1 = callback;
            handler.post(
                    new TaskRunnable(callback1, token, result)
            );
        }
        return Unit.INSTANCE;
        }catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    public ConditionPoller(long timeoutMs, MainActivity activity, String label, kotlin.jvm.functions.Function2<? super ConditionalRunnable, ? super Boolean, Unit> callback) {
        super(1);
        this.timeoutMs=timeoutMs;
        this.activity=activity;
        this.label=label;
        this.callback=(kotlin.jvm.functions.Function2<ConditionalRunnable, Boolean, Unit>) callback;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
