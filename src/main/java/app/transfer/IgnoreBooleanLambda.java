/*
 * A single shared one-argument Kotlin function that ignores its argument and returns Unit;
 * TransferHost's default sendRequest passes it when the result is to be dropped.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreBooleanLambda extends Lambda implements Function1 {
    public static final IgnoreBooleanLambda INSTANCE = new IgnoreBooleanLambda();

    public IgnoreBooleanLambda() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
