package app.transfer;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Posts the runnable to the activity's handler when a network comes up, so it runs on the
 * handler's thread rather than the callback's.
 */
public final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
   public final NetworkStateMonitor owner;
   public final ConditionalRunnable runnable;

   @Override
   public void onAvailable(Network network) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
      super.onAvailable(network);
      this.owner.getContext().getMainHandler().post(this.runnable);
   }

   /**
    * The join did not come up (a wrong password, or refused): the attempt goes on all the same, so
    * its wait (WifiConnectAttempt) finds no network, retries and then ends the join.
    */
   @Override
   public void onUnavailable() {
      super.onUnavailable();
      this.owner.getContext().getMainHandler().post(this.runnable);
   }

   public NetworkAvailableCallback(NetworkStateMonitor owner, ConditionalRunnable runnable) {
      super();
      this.owner = owner;
      this.runnable = runnable;
   }
}
