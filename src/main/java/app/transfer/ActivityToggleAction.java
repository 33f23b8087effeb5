/*
 * A one-argument function that takes a Boolean and calls refresh(true) on the held MainActivity
 * only when it is true; false does nothing, and null or a non-Boolean argument throws.
 */
package app.transfer;

import com.zennolin.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityToggleAction extends kotlin.jvm.internal.Lambda  implements Function1 {
    public final MainActivity activity;

    @Override
    public Object invoke(Object o) {
        boolean value = ((Boolean) o).booleanValue();
        if (value) {
            activity.refresh(true);
        }
        return Unit.INSTANCE;
    }
    public ActivityToggleAction(MainActivity activity) {
        super(1);
        this.activity=activity;
    }
}
