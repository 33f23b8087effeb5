/*
 * Dialog dismiss listener that runs a no-argument callback; kind is stored and switched on, but
 * each branch invokes the same callback, so every kind value gives the same result.
 */
package app.transfer;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
   public final int kind;
   public final kotlin.jvm.functions.Function0 callback;

   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch (this.kind) {
         case 0: {
            kotlin.jvm.functions.Function0 callback = this.callback;
            // A null callback is caught here, when the dialog is dismissed, not when the listener
            // is built.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$cb");
            callback.invoke();
            return;
         }
         default: {
            kotlin.jvm.functions.Function0 callback = this.callback;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$cb");
            callback.invoke();
            return;
         }
      }
   }

   public DismissCallbackListener(kotlin.jvm.functions.Function0 callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }
}
