package app.transfer;

import collections.LambdaBase;
import functions.Function0;
import lang.Unit;

/**
 * Shared no-op used where a Function0 is required but nothing should happen.
 */
public final class EmptyAction extends LambdaBase implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
    public EmptyAction() {
        super(0);
    }
}
