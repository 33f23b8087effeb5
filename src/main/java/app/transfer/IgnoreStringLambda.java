/*
 * A single shared one-argument Kotlin function that accepts any value, does nothing with it and
 * returns Unit, for callers that need a Function1 but no result.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreStringLambda extends Lambda implements Function1 {
    public static final IgnoreStringLambda INSTANCE = new IgnoreStringLambda();

    public IgnoreStringLambda() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
