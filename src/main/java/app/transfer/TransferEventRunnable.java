/*
 * Passes one transfer's state, byte counts and rate, unchanged, to the activity's
 * transferCallbacks when the task runs. Mode 0 goes to recordStats and every other mode to
 * updateStats. The callbacks are looked up at run time, and the event is dropped if none are set.
 */
package app.transfer;

import com.zennolin.MainActivity;

public final class TransferEventRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final long transferId;
    public final int state;
    public final long bytesDone;
    public final long bytesTotal;
    public final long rate;

    /**
     * mode is the last parameter although it is stored first. The three long values follow
     * transferId and state in the same order the callbacks take them.
     */
    public TransferEventRunnable(MainActivity mainActivity, long transferId, int state, long bytesDone, long bytesTotal, long rate, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.transferId = transferId;
        this.state = state;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
        this.rate = rate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Read on whatever thread runs the task, so a null check here covers callbacks
                // cleared after posting.
                TransferCallbacks transferCallbacks = this.activity.transferCallbacks;
                if (transferCallbacks != null) {
                    transferCallbacks.recordStats(this.transferId, this.state, this.bytesDone, this.bytesTotal, this.rate);
                }
                return;
            }
            default: {
                TransferCallbacks transferCallbacks = this.activity.transferCallbacks;
                if (transferCallbacks != null) {
                    transferCallbacks.updateStats(this.transferId, this.state, this.bytesDone, this.bytesTotal, this.rate);
                }
                return;
            }
        }
    }
}
