/*
 * Singleton Function1 that only checks that its argument, cast to ConditionalRunnable, is
 * non-null, then returns Unit. A null argument or an argument of another type throws.
 */
package app.transfer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class IgnoreReceiver extends Lambda implements Function1 {
    public static final IgnoreReceiver INSTANCE = new IgnoreReceiver();

    public IgnoreReceiver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ConditionalRunnable) obj, "$this$$receiver");
        return Unit.INSTANCE;
    }
}
