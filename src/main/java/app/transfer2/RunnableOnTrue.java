/*
 * Runs a stored Runnable only when its single Boolean argument is true, and returns Unit in every
 * case.
 */
package app.transfer2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RunnableOnTrue extends Lambda implements Function1 {
    public final Runnable action;

    public RunnableOnTrue(Runnable action) {
        super(1);
        this.action = action;
    }

    @Override
    public Object invoke(Object p1) {
        if (((Boolean) p1).booleanValue()) {
            action.run();
        }

        return Unit.INSTANCE;
    }
}
