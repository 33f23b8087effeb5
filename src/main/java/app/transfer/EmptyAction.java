/*
 * A shared no-op action whose invoke returns Unit; callers can pass INSTANCE wherever an action is
 * required but nothing should happen.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
    public EmptyAction() {
        super(0);
    }
}
