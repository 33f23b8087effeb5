package app.transfer;

import collections.LambdaBase;
import core.Unit;
import functions.Function1;

/**
 * Shared callback that does nothing with its string argument.
 */
public final class IgnoreStringLambda extends LambdaBase implements Function1 {
    public static final IgnoreStringLambda INSTANCE = new IgnoreStringLambda();

    public IgnoreStringLambda() {
        super(1);
    }

    @Override // functions.Function1
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
