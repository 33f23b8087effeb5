/*
 * Dismisses the popup window held in a shared ref; the ref is read at invoke time, so the window
 * can be set after this action exists, and a still-empty ref makes the call do nothing.
 */
package app.transfer;

import android.widget.PopupWindow;

public final class DismissPopupAction3 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.internal.Ref.ObjectRef<PopupWindow> popup;

   @Override
   public Object invoke() {
      PopupWindow window = this.popup.element;
      if (window != null) {
         window.dismiss();
      }

      return kotlin.Unit.INSTANCE;
   }

   public DismissPopupAction3(kotlin.jvm.internal.Ref.ObjectRef<PopupWindow> popup) {
      super(0);
      this.popup = popup;
   }
}
