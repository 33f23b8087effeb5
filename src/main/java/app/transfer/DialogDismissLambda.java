package app.transfer;

import com.zennolin.MainActivity;

/**
 * Runs when the network state changes; once Wi-Fi is on it closes the dialog and reports true.
 * While Wi-Fi is off it does nothing.
 */
public final class DialogDismissLambda extends collections.LambdaBase implements functions.Function1 {
   public final MainActivity activity;
   public final androidx.appcompat.app.AlertDialog dialog;
   public final functions.Function1<Boolean, base.Unit> callback;

   @Override
   public Object invoke(Object receiver) {
      runtime.Intrinsics.checkNotNullParameter((ConditionalRunnable)receiver, "$this$$receiver");
      boolean enabled = this.activity.getNetworkMonitor().isWifiEnabled();
      if (enabled) {
         this.dialog.dismiss();
         this.callback.invoke(enabled);
      }

      return base.Unit.INSTANCE;
   }

   public DialogDismissLambda(MainActivity activity, androidx.appcompat.app.AlertDialog dialog, functions.Function1<? super Boolean, base.Unit> callback) {
      super(1);
      this.activity = activity;
      this.dialog = dialog;
      this.callback = (functions.Function1<Boolean, base.Unit>)callback;
   }
}
