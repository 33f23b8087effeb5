/*
 * Runs with a ConditionalRunnable receiver and always reports true to the wrapped callback,
 * whatever the receiver's state; the receiver is only checked to be non-null.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WifiEnabledForwarder extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((ConditionalRunnable)o, "$this$$receiver");
        this.callback.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public WifiEnabledForwarder(Function1<? super Boolean, Unit> callback) {
        super(1);
        this.callback = (Function1<Boolean, Unit>)callback;
    }
}
