/*
 * A zero-argument function that calls refresh(true) on the held MainActivity and returns Unit, for
 * callers that need a Function0.
 */
package app.transfer;

import com.zennolin.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshAction extends kotlin.jvm.internal.Lambda  implements Function0 {
    public final MainActivity activity;

    @Override
    public Object invoke() {
        activity.refresh(true);
        return Unit.INSTANCE;
    }
    public RefreshAction(MainActivity activity) {
        super(0);
        this.activity=activity;
    }
}
