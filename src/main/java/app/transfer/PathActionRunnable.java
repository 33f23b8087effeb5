/*
 * Runnable with two jobs picked by mode: 0 deletes the file at path through FileUtils, and any
 * other mode treats path as a session type and starts hosting it. Hosting acquires the service
 * wake lock, shows a loading dialog, builds a ShareRecord named after the profile and asks the
 * transfer host to enable, handing it a HotspotEnableHandler that finishes the work.
 */
package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.R;
import com.zennolin.TransferService;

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
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "$path");
            FileUtils.INSTANCE.deletePath(activity, path);
            return;
         }
         default: {
            MainActivity activity = this.activity;
            String type = this.path;
            MainActivity.Companion companion = MainActivity.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "$type");
            // Started with the activity (SharePcActivity's intent), before the transfer service is
            // bound: the hotspot starts once it is.
            if (activity.transferService == null) {
               // The runnable stores itself as the pending task, keeping its mode and type for
               // that later run.
               activity.pendingTask = this;
               return;
            }
            TransferService service = activity.transferService;
            if (service == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("service");
               throw null;
            }

            service.acquireWakeLock();
            // Shared between the dialog's ConnectStateAction and the HotspotEnableHandler, which
            // sets it true once the session is configured.
            kotlin.jvm.internal.Ref.BooleanRef result = new kotlin.jvm.internal.Ref.BooleanRef();
            String message = activity.getString(R.string.prepare_to_send);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.prepare_to_send)");
            androidx.appcompat.app.AlertDialog dialog = ui.util.DialogFactory.showLoadingDialog(activity, message, new ConnectStateAction(result, activity));
            ShareRecord record = new ShareRecord(type);
            // The record name is the profile name cut to its first 10 characters: a 14-character
            // name keeps its first 10, a shorter one is kept whole.
            record.name = kotlin.text.StringsKt.take(activity.myProfile().getName(), 10);
            HotspotEnableHandler handler = new HotspotEnableHandler(dialog, activity, record, type, result);
            // A throw from enable is handled here: the loading dialog is dismissed and the user is
            // asked to try again.
            try {
               activity.getTransferHost().enable(handler);
            } catch (Exception e) {
               e.printStackTrace();
               dialog.dismiss();
               String retryMessage = activity.getString(R.string.please_try_again);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(retryMessage, "getString(R.string.please_try_again)");
               com.google.android.gms.internal.ads.RangeUtils.toast(activity, retryMessage);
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
