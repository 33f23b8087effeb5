/*
 * Deferred action that opens one transfer item's file through HistoryPage.openFile.
 * ItemOpenClickListener hands it to runAfterAd, which decides when it runs.
 */
package app.transfer2;

import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransferActionLambda extends Lambda implements Function0 {
    public final HistoryPage owner;
    public final TransferItem item;

    public TransferActionLambda(HistoryPage historyPage, TransferItem transferItem) {
        super(0);
        this.owner = historyPage;
        this.item = transferItem;
    }

    @Override // functions.Function0
    public final Object invoke() {
        HistoryPage.openFile(this.owner, this.item);
        return Unit.INSTANCE;
    }
}
