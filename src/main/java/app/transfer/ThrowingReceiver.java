/*
 * A singleton Function1 that null-checks its receiver as a ConditionalRunnable and then always
 * throws AssertionError, so it never returns normally.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowingReceiver extends Lambda implements Function1 {
    public static final ThrowingReceiver INSTANCE = new ThrowingReceiver();
    @Override
    public final Object invoke(Object receiver) {
        Intrinsics.checkNotNullParameter((ConditionalRunnable) receiver, "$this$$receiver");
        throw new AssertionError();
    }
    public ThrowingReceiver() {
        super(1);
    }
}
