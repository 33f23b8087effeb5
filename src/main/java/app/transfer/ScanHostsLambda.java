/*
 * Action for a ConditionalRunnable on the joining side that gathers candidate host addresses and
 * starts probing them. It reads this device's Wi-Fi IP and the DHCP server address from the
 * WifiManager, turns each non-zero one into a dotted string and adds it to the ShareRecord with
 * the web share port. The record's headers, the activity's request params and a
 * ReceiveResultLambda carrying the receiver and cancel token then go to the service's
 * UploadManager, where a HostProbeTask probes them.
 */
package app.transfer;

import android.net.wifi.WifiInfo;

import com.zennolin.MainActivity;
import com.zennolin.TransferService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ScanHostsLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final MainActivity activity;
   public final ShareRecord connectInfo;
   public final kotlin.jvm.internal.Ref.IntRef cancelToken;

   @Override
   public Object invoke(Object receiverObject) {
      ConditionalRunnable receiver = (ConditionalRunnable)receiverObject;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
      MainActivity activity = this.activity;
      ShareRecord connectInfo = this.connectInfo;
      MainActivity.Companion companion = MainActivity.Companion;
      WifiInfo connectionInfo = activity.getNetworkMonitor().wifiManager.getConnectionInfo();
      Integer ipAddress;
      // Missing connection info is handled like an address of zero: neither adds a host entry.
      if (connectionInfo == null) {
         ipAddress = null;
      } else {
         ipAddress = connectionInfo.getIpAddress();
      }

      String hostAddress;
      if (ipAddress != null) {
         int intValue = ipAddress;
         // Zero is skipped rather than turned into 0.0.0.0.
         if (intValue != 0) {
            // the address is stored little-endian
            byte[] addressBytes = new byte[]{
               (byte)(intValue & 0xff),
               (byte)(intValue >> 8 & 0xff),
               (byte)(intValue >> 16 & 0xff),
               (byte)(intValue >> 24 & 0xff)
            };
            InetAddress address;
            try {
               address = InetAddress.getByAddress(addressBytes);
            } catch (UnknownHostException e) {
               e.printStackTrace();
               address = null;
            }

            if (address != null) {
               hostAddress = address.getHostAddress();
            } else {
               hostAddress = null;
            }
         } else {
            hostAddress = null;
         }
      } else {
         hostAddress = null;
      }

      if (hostAddress != null) {
         connectInfo.addEntry(hostAddress, WebShareSessionHandler.PORT, true);
      }

      // The DHCP server address is a second candidate, converted the same way, low byte first, and
      // added with the same port.
      int serverAddress = activity.getNetworkMonitor().wifiManager.getDhcpInfo().serverAddress;
      String serverHostAddress;
      if (serverAddress != 0) {
         byte[] addressBytes = new byte[]{
            (byte)(serverAddress & 0xff),
            (byte)(serverAddress >> 8 & 0xff),
            (byte)(serverAddress >> 16 & 0xff),
            (byte)(serverAddress >> 24 & 0xff)
         };
         InetAddress address;
         try {
            address = InetAddress.getByAddress(addressBytes);
         } catch (UnknownHostException e) {
            e.printStackTrace();
            address = null;
         }

         if (address != null) {
            serverHostAddress = address.getHostAddress();
         } else {
            serverHostAddress = null;
         }
      } else {
         serverHostAddress = null;
      }

      if (serverHostAddress != null) {
         connectInfo.addEntry(serverHostAddress, WebShareSessionHandler.PORT, true);
      }

      TransferService service = this.activity.transferService;
      if (service == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
         throw null;
      }

      UploadManager uploadManager = service.getServiceProvider();
      List headers = this.connectInfo.headers;
      HashMap<String, Object> params = this.activity.getRequestParams().toMap();
      ReceiveResultLambda callback = new ReceiveResultLambda(this.activity, receiver, this.cancelToken);
      Objects.requireNonNull(uploadManager);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(headers, "ha");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "param");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
      // With no headers there is nothing to probe, so the callback gets false at once, on this
      // thread, and no client is built.
      if (headers.isEmpty()) {
         callback.invoke(Boolean.FALSE, null);
      } else {
         okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient(new okhttp3.OkHttpClient.Builder()).newBuilder();
         okhttp3.OkHttpClient client = new okhttp3.OkHttpClient(builder);
         kotlin.jvm.internal.Ref.ObjectRef taskRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
         kotlin.jvm.internal.Ref.IntRef cancellable = new kotlin.jvm.internal.Ref.IntRef();
         // Any call still held by the UploadManager is cancelled before the new probe begins.
         okhttp3.Call call = uploadManager.currentCall;
         if (call != null) {
            call.cancel();
         }

         // The task is stored in taskRef before it runs, so code holding the ref, the task
         // included, can reach it; cancellable is a fresh counter for this probe, apart from the
         // cancelToken given to the callback.
         HostProbeTask task = new HostProbeTask(cancellable, headers, uploadManager, params, client, callback, taskRef);
         taskRef.element = task;
         task.run();
      }

      return kotlin.Unit.INSTANCE;
   }

   public ScanHostsLambda(MainActivity activity, ShareRecord connectInfo, kotlin.jvm.internal.Ref.IntRef cancelToken) {
      super(1);
      this.activity = activity;
      this.connectInfo = connectInfo;
      this.cancelToken = cancelToken;
   }
}
