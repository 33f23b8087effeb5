package app.transfer;

import collections.LambdaBase;
import core.Unit;
import functions.Function1;

/**
 * Shared callback that does nothing with its boolean argument.
 */
public final class IgnoreBooleanLambda extends LambdaBase implements Function1 {
    public static final IgnoreBooleanLambda INSTANCE = new IgnoreBooleanLambda();

    public IgnoreBooleanLambda() {
        super(1);
    }

    @Override // functions.Function1
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
