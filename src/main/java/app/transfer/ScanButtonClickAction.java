/*
 * Triggers the scan ImageButton in the panel's receive view through performClick, so whatever
 * listener that button has runs as it would for a tap.
 */
package app.transfer;

import android.widget.ImageButton;

import com.zennolin.R;

public final class ScanButtonClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final ConnectPanel2 owner;

   @Override
   public Object invoke() {
      ((ImageButton)this.owner.receiveView.findViewById(R.id.scan)).performClick();
      return kotlin.Unit.INSTANCE;
   }

   public ScanButtonClickAction(ConnectPanel2 owner) {
      super(0);
      this.owner = owner;
   }
}
