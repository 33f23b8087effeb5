/*
 * Stops every BLE advertisement the manager registered under id 8109 and drops those entries from
 * its callback list. It then reports the status, user id and accepted flag to the scan result
 * listener; that report happens even when there is no adapter or advertiser.
 */
package app.transfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeAdvertiser;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class StopAdvertisingTask implements Runnable {
  public final BleManager manager;
  public final int status;
  public final String userId;
  public final boolean accepted;

  public StopAdvertisingTask(BleManager bleManager, int status, String str, boolean accepted) {
    this.manager = bleManager;
    this.status = status;
    this.userId = str;
    this.accepted = accepted;
  }

  @Override // java.lang.Runnable
  public final void run() {
    BluetoothLeAdvertiser bluetoothLeAdvertiser;
    BleManager bleManager = this.manager;
    int status = this.status;
    String str = this.userId;
    boolean accepted = this.accepted;
    Intrinsics.checkNotNullParameter(bleManager, "this$0");
    Intrinsics.checkNotNullParameter(str, "$userId");
    BluetoothAdapter bluetoothAdapter = bleManager.adapter;
    if (bluetoothAdapter == null) {
      bluetoothLeAdvertiser = null;
    } else {
      bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
    }
    if (bluetoothLeAdvertiser != null) {
      // Matches are collected during the loop and removed after it, so advertiseCallbacks is not
      // changed while it is being iterated.
      ArrayList<Object> arrayList = new ArrayList<>();
      for (Object obj2 : bleManager.advertiseCallbacks) {
        // 8109 is the id ConfirmClickListener advertises under.
        if (((Number) ((Pair) obj2).getFirst()).intValue() == 8109) {
          bluetoothLeAdvertiser.stopAdvertising((AdvertiseCallback) ((Pair) obj2).getSecond());
          arrayList.add(obj2);
        }
      }
      for (Object obj : arrayList) {
        bleManager.advertiseCallbacks.remove(obj);
      }
    }
    // accepted is passed as the text "true" or "false".
    bleManager.scanResultListener.onScanResult(status, str, String.valueOf(accepted));
  }
}
