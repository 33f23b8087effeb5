/*
 * Wraps a runnable as a permission-result callback. The action runs only when permission was
 * granted, and a denial is ignored without any message.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RunOnGrantedCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final Runnable action;

    public RunOnGrantedCallback(Runnable runnable) {
        super(1);
        this.action = runnable;
    }

    @Override
    public Unit invoke(Boolean bool) {
        // The boxed overload unboxes and forwards to the primitive one.
        invoke(bool.booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean granted) {
        if (granted) {
            this.action.run();
        }
    }
}
