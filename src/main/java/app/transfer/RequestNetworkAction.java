/*
 * Deferred network request: when invoked it registers the owner's current networkCallback with the
 * ConnectivityManager for the stored NetworkRequest.
 */
package app.transfer;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public final class RequestNetworkAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final NetworkStateMonitor owner;
   public final NetworkRequest request;

   @Override
   public Object invoke() {
      NetworkStateMonitor owner = this.owner;
      ConnectivityManager manager = owner.connectivityManager;
      NetworkRequest request = this.request;
      // The callback is read at invoke time and must be set on the owner by then; a null fails
      // checkNotNull before requestNetwork is reached.
      ConnectivityManager.NetworkCallback callback = owner.networkCallback;
      kotlin.jvm.internal.Intrinsics.checkNotNull(callback);
      manager.requestNetwork(request, callback);
      return kotlin.Unit.INSTANCE;
   }

   public RequestNetworkAction(NetworkStateMonitor owner, NetworkRequest request) {
      super(0);
      this.owner = owner;
      this.request = request;
   }
}
