/*
 * Tap handler that holds one TransferItem and its HistoryPage and passes that item to the page's
 * updateItem on every tap.
 */
package app.transfer2;

import android.view.View;

import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener2 implements View.OnClickListener {
  public final HistoryPage owner;
  public final TransferItem item;

  public ItemClickListener2(HistoryPage historyPage, TransferItem transferItem) {
    this.owner = historyPage;
    this.item = transferItem;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    this.owner.updateItem(this.item);
  }
}
