package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.R;
import com.zennolin.TransferService;

/**
 * Mode 0 deletes the path; any other mode treats path as a share type and starts the hotspot.
 */
public final class PathActionRunnable implements Runnable {
   public final int mode;
   public final MainActivity activity;
   public final String path;

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            MainActivity activity = this.activity;
            String path = this.path;
            MainActivity.Companion companion = MainActivity.Companion;
            runtime.Intrinsics.checkNotNullParameter(activity, "this$0");
            runtime.Intrinsics.checkNotNullParameter(path, "$path");
            FileUtils.deletePath(activity, path);
            return;
         }
         default: {
            MainActivity activity = this.activity;
            String type = this.path;
            MainActivity.Companion companion = MainActivity.Companion;
            runtime.Intrinsics.checkNotNullParameter(activity, "this$0");
            runtime.Intrinsics.checkNotNullParameter(type, "$type");
            TransferService service = activity.transferService;
            if (service == null) {
               runtime.Intrinsics.throwUninitializedPropertyAccessException("service");
               throw null;
            }

            // The wake lock keeps the device awake while the hotspot starts and the transfer is
            // prepared.
            service.acquireWakeLock();
            collections.ConnectionResult result = new collections.ConnectionResult();
            String message = activity.getString(R.string.prepare_to_send);
            runtime.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.prepare_to_send)");
            androidx.appcompat.app.AlertDialog dialog = util.DialogFactory.showProgressDialog(activity, message, new ConnectStateAction(result, activity));
            ShareRecord record = new ShareRecord(type);
            // The device name is truncated to 10 characters, which keeps the QR payload short.
            record.name = util.StringUtils.truncate(activity.getLocalDevice().getDeviceName(), 10);
            HotspotEnableHandler handler = new HotspotEnableHandler(dialog, activity, record, type, result);
            try {
               // A synchronous failure to start the hotspot closes the dialog and asks the user to
               // retry.
               activity.getTransferHost().startHotspot(handler);
            } catch (Exception e) {
               e.printStackTrace();
               dialog.dismiss();
               String retryMessage = activity.getString(R.string.please_try_again);
               runtime.Intrinsics.checkNotNullExpressionValue(retryMessage, "getString(R.string.please_try_again)");
               com.google.android.gms.internal.ads.k2_2.A(activity, retryMessage);
            }
            return;
         }
      }
   }

   public PathActionRunnable(MainActivity activity, String path, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.path = path;
   }
}
