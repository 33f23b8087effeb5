/*
 * Click listener that closes the stored AlertDialog whichever view was tapped; the view is only
 * checked for null.
 */
package app.transfer;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
   public final androidx.appcompat.app.AlertDialog dialog;

   public DialogDismissClickListener(androidx.appcompat.app.AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
      this.dialog.dismiss();
   }
}
