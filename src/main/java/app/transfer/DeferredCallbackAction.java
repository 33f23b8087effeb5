package app.transfer;

import app.media.task.BackgroundTask;

public final class DeferredCallbackAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BleManager bluetooth;
    public final kotlin.jvm.internal.Ref.ObjectRef<kotlin.jvm.functions.Function0<kotlin.Unit>> pending;
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onEnabled;

    public DeferredCallbackAction(BleManager bleManager, kotlin.jvm.internal.Ref.ObjectRef<kotlin.jvm.functions.Function0<kotlin.Unit>> objectRef, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> function1) {
        super(0);
        this.bluetooth = bleManager;
        this.pending = objectRef;
        this.onEnabled = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) function1;
    }

    @Override
    public Object invoke() {
        // The callback runs on the Bluetooth handler, and the pending action is cleared so it runs
        // only once.
        this.bluetooth.handler.post(new BackgroundTask(this.onEnabled, this.bluetooth));
        this.pending.element = null;
        return kotlin.Unit.INSTANCE;
    }
}
