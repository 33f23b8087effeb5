/*
 * Click handler that opens a transfer item's file. The open action is routed through the history
 * page's runAfterAd rather than run directly.
 */
package app.transfer2;

import android.view.View;

import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Intrinsics;

public final class ItemOpenClickListener implements View.OnClickListener {
    public final HistoryPage host;
    public final TransferItem item;

    public ItemOpenClickListener(HistoryPage historyPage, TransferItem transferItem) {
        this.host = historyPage;
        this.item = transferItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        HistoryPage historyPage = this.host;
        // The page controls when TransferActionLambda runs; this listener only passes it on.
        historyPage.runAfterAd(new TransferActionLambda(historyPage, this.item));
    }
}
