/*
 * Forwards one transfer's accept or decline outcome to the activity's transferCallbacks, as state
 * 2 when accepted and -1 otherwise. Mode 0 calls updateProgress and any other mode calls
 * setProgress.
 */
package app.transfer;

import com.zennolin.MainActivity;

public final class TransferActionRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final long transferId;
    public final boolean accept;

    public TransferActionRunnable(MainActivity mainActivity, long transferId, boolean accept, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.transferId = transferId;
        this.accept = accept;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // -1 stays the state unless accept is true.
        int state = -1;
        switch (this.mode) {
            case 0: {
                // The callbacks are read when the task runs, not when it is built, and nothing
                // happens if they are null then.
                TransferCallbacks transferCallbacks = this.activity.transferCallbacks;
                if (transferCallbacks != null) {
                    if (this.accept) {
                        state = 2;
                    }
                    transferCallbacks.updateProgress(this.transferId, state);
                }
                return;
            }
            default: {
                TransferCallbacks transferCallbacks = this.activity.transferCallbacks;
                if (transferCallbacks != null) {
                    if (this.accept) {
                        state = 2;
                    }
                    transferCallbacks.setProgress(this.transferId, state);
                }
                return;
            }
        }
    }
}
