package app.transfer;

import android.widget.PopupWindow;

/**
 * Dismisses the popup held in the shared reference, if one has been set by then.
 */
public final class DismissPopupAction3 extends collections.LambdaBase implements functions.Function0 {
   public final collections.ObjectRef<PopupWindow> popup;

   @Override
   public Object invoke() {
      PopupWindow window = this.popup.element;
      if (window != null) {
         window.dismiss();
      }

      return base.Unit.INSTANCE;
   }

   public DismissPopupAction3(collections.ObjectRef<PopupWindow> popup) {
      super(0);
      this.popup = popup;
   }
}
