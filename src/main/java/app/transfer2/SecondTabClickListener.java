/*
 * Handles taps on an AudioPage's second tab. In list mode it highlights this tab, switches the
 * page to grid mode and shows every audio; in grid mode a tap does nothing.
 */
package app.transfer2;

import android.view.View;
import android.widget.Button;

import app.task.FastScroller;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.jvm.internal.Intrinsics;

public final class SecondTabClickListener implements View.OnClickListener {
  public final AudioPage owner;

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    if (this.owner.listMode) {
      ((Button) this.owner.root.findViewById(R.id.second)).setBackground(RangeUtils.getDrawable(this.owner.activity, R.drawable.share_receive_btn_pressed));
      ((Button) this.owner.root.findViewById(R.id.first)).setBackground(RangeUtils.getDrawable(this.owner.activity, R.drawable.share_receive_btn));
      AudioPage audioPage = this.owner;
      FastScroller fastScroller = audioPage.listHelper;
      if (fastScroller != null) {
        fastScroller.hide();
      }
      // Leaving list mode also clears reloadPending and empties the selection, so picks made in
      // the list do not carry over to the grid.
      audioPage.listMode = false;
      audioPage.reloadPending = false;
      audioPage.displayed.clear();
      audioPage.selection.clear();
      // Notifying once after clearing and again after adding all audios lets the adapter drop the
      // old rows before the grid is filled.
      audioPage.getAdapter().notifyDataSetChanged();
      audioPage.displayed.addAll(audioPage.audios);
      audioPage.getAdapter().notifyDataSetChanged();
      FastScroller fastScroller2 = audioPage.gridHelper;
      if (fastScroller2 != null) {
        fastScroller2.show();
      }
    }
  }

  public SecondTabClickListener(AudioPage audioPage) {
    this.owner = audioPage;
  }
}
