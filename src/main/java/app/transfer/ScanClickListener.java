/*
 * Forwards a click to the scan button inside the panel's receive view through performClick, so
 * that button's own listener does the work.
 */
package app.transfer;

import android.view.View;
import android.widget.ImageButton;

import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;

public final class ScanClickListener implements View.OnClickListener {
  public final ConnectPanel2 panel;

  public ScanClickListener(ConnectPanel2 connectPanel2) {
    this.panel = connectPanel2;
  }

  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    ((ImageButton) this.panel.receiveView.findViewById(R.id.scan)).performClick();
  }
}
