package app.media.task;

import app.transfer.BleManager;
import app.transfer.ConditionalRunnable;

/**
 * Posted by BleManager when the Bluetooth adapter reports a new state: runs the pending enable
 * callback, if one is waiting.
 */
public final class StateChangeRunnable implements Runnable {
    public final BleManager manager;

    public StateChangeRunnable(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ConditionalRunnable pending = this.manager.enableDialog;
        if (pending != null) {
            pending.run();
        }
    }
}
