package app.transfer;

import com.zennolin.MainActivity;

/**
 * The retry button of the connect panel after the Bluetooth LE search failed to start or found
 * nothing (MainClickListener kinds 2 and 3). Runs on the background executor: a scan left half
 * started is stopped there, then the search starts again on the main thread, switching Bluetooth
 * on first when needed (BleManager.enqueue).
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;

    public ActivityTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final BleManager bleManager = activity.getBleManager();
        try {
            bleManager.stopScanning();
        } catch (Throwable error) {
            error.printStackTrace();
        }
        activity.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                bleManager.enqueue(new BluetoothScanStarter(activity));
            }
        });
    }
}
