package app.transfer;

import app.media.task.BackgroundTask;

public final class DeferredCallbackAction extends ed.i_2 implements dd.a_2 {
    public final BleManager bluetooth;
    public final ed.o_2<dd.a_2<xc.l_2>> pending;
    public final dd.l_2<Boolean, xc.l_2> onEnabled;

    public DeferredCallbackAction(BleManager bleManager, ed.o_2<dd.a_2<xc.l_2>> objectRef, dd.l_2<? super Boolean, xc.l_2> function1) {
        super(0);
        this.bluetooth = bleManager;
        this.pending = objectRef;
        this.onEnabled = (dd.l_2<Boolean, xc.l_2>) function1;
    }

    @Override
    public Object a() {
        // The callback runs on the Bluetooth handler, and the pending action is cleared so it runs
        // only once.
        this.bluetooth.handler.post(new BackgroundTask(this.onEnabled, this.bluetooth));
        this.pending.h = null;
        return xc.l_2.a;
    }
}
