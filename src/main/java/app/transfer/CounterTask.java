/*
 * A countdown step. Each invoke decrements a shared IntRef, and only the call that brings it to
 * exactly zero posts CallbackRunnable2 with the callback and 0 to the owner's handler.
 */
package app.transfer;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CounterTask extends Lambda implements Function0 {
    public final IntRef counter;
    public final BleManager owner;
    public final Function1<Boolean, Unit> callback;
    @Override
    public Object invoke() {
        this.counter.element = this.counter.element - 1;
        // Starting at 3, the third call posts the callback once; any later calls go negative and
        // post nothing.
        if (this.counter.element == 0) {
            this.owner.handler.post(new CallbackRunnable2(this.callback, 0));
        }
        return Unit.INSTANCE;
    }
    public CounterTask(IntRef counter, BleManager owner, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.counter = counter;
        this.owner = owner;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
