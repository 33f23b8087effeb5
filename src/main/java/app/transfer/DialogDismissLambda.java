/*
 * Action for a ConditionalRunnable that waits for Wi-Fi: each run asks the activity's network
 * monitor whether Wi-Fi is enabled and, once it is, dismisses the dialog and reports true to the
 * callback.
 */
package app.transfer;

import com.zennolin.MainActivity;

public final class DialogDismissLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final MainActivity activity;
   public final androidx.appcompat.app.AlertDialog dialog;
   public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback;

   @Override
   public Object invoke(Object receiver) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ConditionalRunnable)receiver, "$this$$receiver");
      boolean enabled = this.activity.getNetworkMonitor().isWifiEnabled();
      // While Wi-Fi is still off nothing happens, so the callback never receives false; a
      // repeating runnable just checks again on its next run.
      if (enabled) {
         this.dialog.dismiss();
         this.callback.invoke(enabled);
      }

      return kotlin.Unit.INSTANCE;
   }

   public DialogDismissLambda(MainActivity activity, androidx.appcompat.app.AlertDialog dialog, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
      super(1);
      this.activity = activity;
      this.dialog = dialog;
      this.callback = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>)callback;
   }
}
