/*
 * Takes a Boolean result and either reports failure with a retry button or starts a Bluetooth LE
 * scan through the activity's BleManager. When the result is true, the scan starts only if the
 * manager holds no scanCallback yet. It prepares the manager and asks its adapter for an LE
 * scanner. A ScanTimeout and a BleScanCallback share one ObjectRef and report to a
 * NearbySearchFailureHandler. The scan path calls that handler with false when no scanner can be
 * obtained.
 */
package app.transfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import com.zennolin.MainActivity;
import com.zennolin.R;

import java.util.Objects;

import app.image.ToastHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.util.LogExtension;
import kotlin.jvm.internal.Intrinsics;

public final class BluetoothScanStarter extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override
    public Object invoke(Object o) {
        // A false argument shows the failed_to_start_blue message and offers a retry row wired to
        // a MainClickListener with code 2.
        if (!(Boolean) o) {
            MainActivity host = this.activity;
            ToastHelper.showMessage(host, R.string.failed_to_start_blue, "getString(R.string.failed_to_start_blue)", host);
            ConnectPanel2 panel = this.activity.getConnectPanel();
            MainActivity owner = this.activity;
            panel.showRetry(true, (android.view.View.OnClickListener)(new MainClickListener(owner, 2)));
        } else {
            MainActivity host = this.activity;
            MainActivity.Companion companion = MainActivity.Companion;
            // The manager's scanCallback field is set just before startScan below, so a non-null
            // value here means a scan was already started and a second start is skipped.
            if (!(host.getBleManager().scanCallback != null)) {
                this.activity.getConnectPanel().showRetry(false, (android.view.View.OnClickListener)null);
                BleManager discovery = this.activity.getBleManager();
                NearbySearchFailureHandler resultHandler = new NearbySearchFailureHandler(this.activity);
                Objects.requireNonNull(discovery);
                Intrinsics.checkNotNullParameter(resultHandler, "successCallback");
                discovery.prepareScan();
                BluetoothAdapter adapter = discovery.adapter;
                BluetoothLeScanner scanner;
                // A null adapter and a null scanner end the same way: the problem is logged and
                // the handler gets false, which brings the retry row back.
                if (adapter == null) {
                    scanner = null;
                } else {
                    scanner = adapter.getBluetoothLeScanner();
                }
                if (scanner == null) {
                    LogExtension.log(discovery, "got null bluetoothLeScanner");
                    resultHandler.invoke(Boolean.FALSE);
                } else {
                    // The holder is created empty and then filled with the timeout, so the
                    // ScanTimeout and the scan callback both reach that one timeout object through
                    // it.
                    ObjectRef timeoutRef = new ObjectRef();
                    timeoutRef.element = new ScanTimeout(discovery, timeoutRef, resultHandler);
                    BleScanCallback scanCallback = (BleScanCallback) (discovery.scanCallback = new BleScanCallback(discovery, resultHandler, timeoutRef));
                    ScanSettings.Builder builder = new ScanSettings.Builder();
                    builder.setScanMode(2);
                    // The match-mode, match-count and callback-type setters exist only from API
                    // level 23, so older devices get just the scan mode.
                    if (Build.VERSION.SDK_INT >= 23) {
                        builder.setMatchMode(1);
                        builder.setNumOfMatches(3);
                        builder.setCallbackType(1);
                    }
                    ScanSettings settings = builder.build();
                    Intrinsics.checkNotNullExpressionValue(settings, "builder.build()");
                    // A null filter list means no filtering, and results go to the callback now
                    // stored on the manager.
                    scanner.startScan(null, settings, scanCallback);
                }
            }
        }

        return Unit.INSTANCE;
    }

    public BluetoothScanStarter(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
