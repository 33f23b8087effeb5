/*
 * Starts a send on click. With no selected types it shows a please-select message and stops;
 * otherwise it marks the controller as standalone and starts the send.
 */
package app.transfer;

import android.view.View;

import app.image.ToastHelper;
import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
  public final SelectionController controller;

  public SelectionClickListener(SelectionController selectionController) {
    this.controller = selectionController;
  }

  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    if (this.controller.selectedTypes.isEmpty()) {
      MainActivity mainActivity = this.controller.activity;
      ToastHelper.showMessage(mainActivity, R.string.please_select_items, "activity.getString(R.string.please_select_items)", mainActivity);
      return;
    }
    SelectionController selectionController2 = this.controller;
    // standalone is set before startSend is called, so startSend sees true.
    selectionController2.standalone = true;
    selectionController2.startSend();
  }
}
