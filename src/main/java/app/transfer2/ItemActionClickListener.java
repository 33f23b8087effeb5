/*
 * Tap handler for one TransferItem shown on a HistoryPage. It asks the page to confirm cancelling
 * that item.
 */
package app.transfer2;

import android.view.View;

import app.transfer.ScanControl;

import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemActionClickListener implements View.OnClickListener {
  public final HistoryPage owner;
  public final TransferItem item;

  public ItemActionClickListener(HistoryPage historyPage, TransferItem transferItem) {
    this.owner = historyPage;
    this.item = transferItem;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    HistoryPage historyPage = this.owner;
    ScanControl scanControl = historyPage.host;
    // A missing host counts as busy, so true is passed; otherwise the host's isBusy() is passed.
    HistoryPage.confirmCancel(historyPage, scanControl == null ? true : scanControl.isBusy(), this.item);
  }
}
