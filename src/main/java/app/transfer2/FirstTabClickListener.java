/*
 * Handles taps on an AudioPage's first tab. It highlights the first tab's button, resets the
 * second tab's button and asks the page to reload.
 */
package app.transfer2;

import android.view.View;
import android.widget.Button;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.jvm.internal.Intrinsics;

public final class FirstTabClickListener implements View.OnClickListener {
  public final AudioPage owner;

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    // In list mode with no reload pending, the first tab already shows current data, so the tap is
    // ignored. In grid mode, or with reloadPending set, it goes on.
    if (this.owner.listMode) {
      AudioPage audioPage = this.owner;
      if (!audioPage.reloadPending) {
        return;
      }
    }
    ((Button) this.owner.root.findViewById(R.id.first)).setBackground(RangeUtils.getDrawable(this.owner.activity, R.drawable.share_receive_btn_pressed));
    ((Button) this.owner.root.findViewById(R.id.second)).setBackground(RangeUtils.getDrawable(this.owner.activity, R.drawable.share_receive_btn));
    this.owner.reload();
  }

  public FirstTabClickListener(AudioPage audioPage) {
    this.owner = audioPage;
  }
}
