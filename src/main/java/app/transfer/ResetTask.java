package app.transfer;

import collections.LambdaBase;
import collections.ObjectRef;
import functions.Function0;
import functions.Function1;
import lang.Unit;

/**
 * Posts the callback with 1 on the owner's handler, then clears the holder. This drops the held
 * reference so it is not run again.
 */
public final class ResetTask extends LambdaBase implements Function0 {
    public final ObjectRef<Function0<Unit>> holder;
    public final AdvertiserController owner;
    public final Function1<Boolean, Unit> callback;
    @Override
    public Object invoke() {
        this.owner.handler.post(new CallbackRunnable(this.callback, 1));
        this.holder.element = null;
        return Unit.INSTANCE;
    }
    public ResetTask(AdvertiserController owner, ObjectRef<Function0<Unit>> holder, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.owner = owner;
        this.holder = holder;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
