package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Held in the scan callback's keep-alive holder and run on every scan result: the first result
 * means the LE scan is working, so the success callback gets true (on the Bluetooth handler) and
 * the holder is cleared, which makes later results skip it.
 */
public final class ScanTimeout extends Lambda<Unit> implements Function0<Unit> {
    public final BleManager manager;
    public final ObjectRef<Function0<Unit>> holder;
    public final Function1<Boolean, Unit> successCallback;

    @SuppressWarnings("unchecked")
    public ScanTimeout(BleManager manager, ObjectRef holder, Function1<? super Boolean, Unit> successCallback) {
        super(0);
        this.manager = manager;
        this.holder = (ObjectRef<Function0<Unit>>) holder;
        this.successCallback = (Function1<Boolean, Unit>) successCallback;
    }

    @Override
    public Unit invoke() {
        this.holder.element = null;
        this.manager.handler.post(new CallbackRunnable2(this.successCallback, 0));
        return Unit.INSTANCE;
    }
}
