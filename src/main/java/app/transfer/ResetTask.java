/*
 * On invoke, posts CallbackRunnable2 with the callback and 1 to the owner's handler, then sets the
 * shared holder to null.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResetTask extends Lambda implements Function0 {
    public final ObjectRef<Function0<Unit>> holder;
    public final BleManager owner;
    public final Function1<Boolean, Unit> callback;
    @Override
    public Object invoke() {
        this.owner.handler.post(new CallbackRunnable2(this.callback, 1));
        // The holder is cleared right after posting, before the posted callback has run on the
        // handler.
        this.holder.element = null;
        return Unit.INSTANCE;
    }
    public ResetTask(BleManager owner, ObjectRef<Function0<Unit>> holder, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.owner = owner;
        this.holder = holder;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
