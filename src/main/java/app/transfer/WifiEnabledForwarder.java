package app.transfer;

import collections.LambdaBase;
import core.Unit;
import functions.Function1;
import runtime.Intrinsics;

/**
 * Ignores the receiver token and always reports true. It is used when Wi-Fi is already available.
 */
public final class WifiEnabledForwarder extends LambdaBase implements Function1 {
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((CancelToken)o, "$this$$receiver");
        this.callback.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public WifiEnabledForwarder(Function1<? super Boolean, Unit> callback) {
        super(1);
        this.callback = (Function1<Boolean, Unit>)callback;
    }
}
