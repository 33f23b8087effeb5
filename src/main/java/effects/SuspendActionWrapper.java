package effects;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a no-argument action to an animator callback; the animator itself is ignored.
 */
public final class SuspendActionWrapper implements Function1<Animator, Unit> {
    public final Function0<?> action;

    public SuspendActionWrapper(Function0<?> action) {
        this.action = action;
    }

    @Override
    public Unit invoke(Animator animator) {
        action.invoke();
        return Unit.INSTANCE;
    }
}
