package app.transfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.ParcelUuid;

import app.media.task.StateChangeRunnable;
import app.util.LogExtension;
import com.zennolin.MainActivity;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BleManager extends BroadcastReceiver implements Closeable {
    public static final int DEFAULT_ID = 0;
    public final MainActivity activity;
    public final Handler handler;
    public final ScanResultListener scanResultListener;
    public final int manufacturerId;
    public final BluetoothAdapter adapter;
    public ConditionalRunnable enableDialog;
    public Boolean bluetoothWasEnabled;
    public final ArrayList<kotlin.Pair<Integer, AdvertiseCallback>> advertiseCallbacks;
    public final ConcurrentHashMap<String, ConcurrentHashMap<Integer, byte[]>> payloads;
    public final ConcurrentHashMap<String, Boolean> foundDevices;
    public ScanCallback scanCallback;
    public final ConcurrentHashMap<String, Boolean> discoveredDevices;
    public final ConcurrentHashMap<String, Boolean> reportedDevices;

    public BleManager(MainActivity mainActivity, Handler handler, ScanResultListener scanResultListener) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scanResultListener, "bleScanResult");
        this.activity = mainActivity;
        this.handler = handler;
        this.scanResultListener = scanResultListener;
        // The device id must parse as an integer, or construction throws NumberFormatException.
        this.manufacturerId = Integer.parseInt(mainActivity.getSettings().getOrCreateId());
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        if (this.adapter == null) {
            LogExtension.log(this, "Bluetooth not supported");
        }
        if (this.adapter != null) {
            // The receiver is registered only when an adapter exists.
            mainActivity.registerReceiver((BroadcastReceiver)this, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        }
        this.advertiseCallbacks = new ArrayList<>();
        this.payloads = new ConcurrentHashMap<>();
        this.foundDevices = new ConcurrentHashMap<>();
        this.discoveredDevices = new ConcurrentHashMap<>();
        this.reportedDevices = new ConcurrentHashMap<>();
    }

    public static void reset$default(BleManager bleManager, boolean bl, int n) {
        if ((n & 1) != 0) {
            bl = true;
        }
        bleManager.reset(bl);
    }

    public final AdvertiseData buildAdvertiseData(int serviceId, int manufacturerId, int index, byte[] data) {
        // The payload may be at most 21 bytes: 2 id bytes, a 4-byte int and 1 byte fill the rest
        // of the 28.
        if (data.length > 21) {
            throw new IllegalArgumentException("data should be 21 byte");
        }
        // Example: a 21-byte payload fills all 28 bytes; a shorter one leaves trailing zeros.
        ByteBuffer byteBuffer = ByteBuffer.allocate(28);
        ByteBuffer byteBuffer2 = ByteBuffer.allocate(2);
        // The first argument is written big-endian as two bytes, keeping only its low 16 bits.
        byteBuffer2.put((byte)(serviceId >> 8));
        byteBuffer2.put((byte)serviceId);
        byteBuffer.put(byteBuffer2.array());
        byteBuffer.putInt(manufacturerId);
        byteBuffer.put((byte)index);
        byteBuffer.put(data);
        ((Buffer)byteBuffer).position(0);
        // The first 16 bytes form the service UUID, the remaining 12 bytes the service data
        UUID uUID = new UUID(byteBuffer.getLong(), byteBuffer.getLong());
        byte[] serviceData = new byte[12];
        byteBuffer.get(serviceData);
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        // The device name is left out to save room in the small advertising packet.
        builder.setIncludeDeviceName(false);
        builder.addServiceData(new ParcelUuid(uUID), serviceData);
        AdvertiseData advertiseData = builder.build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(advertiseData, "builder.build()");
        return advertiseData;
    }

    public final void enableBluetooth(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        if (this.adapter == null) {
            callback.invoke(Boolean.FALSE);
            return;
        }
        // The adapter state is recorded once, before the first enable attempt, so reset can
        // restore it later.
        if (this.bluetoothWasEnabled == null) {
            this.bluetoothWasEnabled = this.adapter.isEnabled();
        }
        if (this.adapter.isEnabled()) {
            callback.invoke(Boolean.TRUE);
            return;
        }
        if (this.adapter.enable()) {
            class EnableCallback
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function1 {
                public EnableCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object object) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ConditionalRunnable)object, "$this$$receiver");
                    // State 12 is BluetoothAdapter.STATE_ON.
                    boolean enabled = adapter.getState() == 12;
                    callback.invoke(enabled);
                    enableDialog = null;
                    return kotlin.Unit.INSTANCE;
                }
            }
            EnableCallback enableCallback = new EnableCallback();
            // The callback is deferred until the adapter reports a new state, not run right away.
            this.enableDialog = new ConditionalRunnable(true, enableCallback);
            return;
        }
        // A refused enable request reports failure immediately.
        callback.invoke(Boolean.FALSE);
    }

    /**
     * Called before a new LE scan: stops a running scan and forgets the offers collected so far, so
     * every device found by the new scan is reported again.
     */
    public final void prepareScan() {
        this.stopScanning();
        this.payloads.clear();
        this.foundDevices.clear();
    }

    public final void reset(boolean bl) {
        this.stopAdvertising();
        this.stopScanning();
        if (bl) {
            this.restoreBluetoothState();
        }
        this.payloads.clear();
        this.foundDevices.clear();
        this.discoveredDevices.clear();
    }

    public final boolean restoreBluetoothState() {
        BluetoothAdapter bluetoothAdapter = this.adapter;
        if (bluetoothAdapter == null) {
            return false;
        }
        Boolean bl = this.bluetoothWasEnabled;
        // With no recorded state Bluetooth is left as it is; otherwise it is returned to its recorded
        // on or off state.
        return bl != null ? (bl.booleanValue() ? (!this.adapter.isEnabled() ? this.adapter.enable() : true) : this.adapter.disable()) : true;
    }

    public final void stopAdvertising() {
        BluetoothAdapter bluetoothAdapter = this.adapter;
        BluetoothLeAdvertiser bluetoothLeAdvertiser = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeAdvertiser();
        if (bluetoothLeAdvertiser == null) {
            return;
        }
        for (kotlin.Pair<Integer, AdvertiseCallback> pair : this.advertiseCallbacks) {
            bluetoothLeAdvertiser.stopAdvertising((AdvertiseCallback)pair.getSecond());
        }
        // Callbacks are cleared only when an advertiser exists.
        this.advertiseCallbacks.clear();
    }

    public final void stopScanning() {
        BluetoothAdapter bluetoothAdapter = this.adapter;
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return;
        }
        try {
            ScanCallback scanCallback = this.scanCallback;
            if (scanCallback != null) {
                // stopScan can throw when the adapter is turning off; the error is logged and the
                // callback cleared anyway.
                bluetoothLeScanner.stopScan(scanCallback);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        this.scanCallback = null;
    }

    public final boolean supportsAdvertising() {
        if (this.adapter == null) {
            return false;
        }
        // Both an advertiser and multi-advertisement support are required.
        return this.adapter.getBluetoothLeAdvertiser() != null && this.adapter.isMultipleAdvertisementSupported();
    }

    /** Ends the scan and the adverts; with rescan, scans again once Bluetooth is on. */
    public final void restart(boolean rescan) {
        stopScanning();
        stopAdvertising();
        if (rescan) {
            enqueue(new BluetoothScanStarter(this.activity));
        }
    }

    /**
     * Runs a starter that takes the Bluetooth state (such as BluetoothScanStarter) on the handler,
     * switching Bluetooth on first when needed; it hears false when Bluetooth could not be turned on.
     */
    public final void enqueue(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> starter) {
        enableBluetooth(on -> {
            this.handler.post(() -> starter.invoke(on));
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Runs the task on the handler once Bluetooth is on, switching it on first when needed. */
    public final void enqueue(Runnable task) {
        enableBluetooth(on -> {
            if (on) {
                this.handler.post(task);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void close() {
        // The receiver was registered only when there is an adapter, so it is unregistered only then.
        if (this.adapter != null) {
            this.activity.unregisterReceiver((BroadcastReceiver)this);
        }
        this.stopScanning();
        this.stopAdvertising();
        this.restoreBluetoothState();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int n;
        if (intent == null) {
            return;
        }
        // States 10, 12 and 13 are OFF, ON and TURNING_OFF; other states are ignored.
        if (kotlin.jvm.internal.Intrinsics.areEqual(intent.getAction(), "android.bluetooth.adapter.action.STATE_CHANGED") && ((n = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1)) == 10 || n == 12 || n == 13)) {
            this.handler.post(new StateChangeRunnable(this));
        }
    }

    public static interface ScanResultListener {
        public void onScanResult(int number, String first, String second);
    }
}
