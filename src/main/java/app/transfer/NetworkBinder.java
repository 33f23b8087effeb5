/*
 * Network callback that acts only when the current SSID equals the target SSID; networks reported
 * under another SSID are ignored. On a match it notifies the activity and binds the process to the
 * network. Only if the bind succeeds does it connect to the activity's connectTarget.
 */
package app.transfer;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class NetworkBinder extends ConnectivityManager.NetworkCallback {
  public final MainActivity activity;
  public final String ssid;

  public NetworkBinder(MainActivity mainActivity, String str) {
    this.activity = mainActivity;
    this.ssid = str;
  }

  @Override
  public void onAvailable(Network network) {
    boolean bound;
    Intrinsics.checkNotNullParameter(network, "network");
    if (Intrinsics.areEqual(RangeUtils.currentSsid(this.activity), this.ssid)) {
      this.activity.onTargetNetworkAvailable();
      MainActivity mainActivity = this.activity;
      Objects.requireNonNull(mainActivity);
      // API 23 and up use bindProcessToNetwork; a null connectivity manager counts as not bound.
      if (Build.VERSION.SDK_INT >= 23) {
        ConnectivityManager connectivityManager = mainActivity.connectivityManager;
        if (connectivityManager != null) {
          bound = connectivityManager.bindProcessToNetwork(network);
        } else {
          bound = false;
        }
      } else {
        // This branch runs only when SDK_INT is at most 22, so legacy stays true and the
        // AssertionError cannot be reached.
        int sdk = Build.VERSION.SDK_INT;
        boolean legacy = true;
        if (sdk > 22) {
          legacy = false;
        }
        if (legacy) {
          bound = ConnectivityManager.setProcessDefaultNetwork(network);
        } else {
          throw new AssertionError();
        }
      }
      // A failed bind leaves connectTo uncalled.
      if (bound) {
        MainActivity mainActivity2 = this.activity;
        mainActivity2.connectTo(mainActivity2.connectTarget);
      }
    }
  }
}
