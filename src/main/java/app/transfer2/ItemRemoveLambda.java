/*
 * Deferred callback that asks the history page to refresh the row for one transfer item via
 * updateItem, then returns Unit. The item is the one captured at construction.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import com.zennolin.db.entity.TransferItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemRemoveLambda extends Lambda implements Function0 {
    public final HistoryPage owner;
    public final TransferItem item;

    public ItemRemoveLambda(HistoryPage historyPage, TransferItem transferItem) {
        super(0);
        this.owner = historyPage;
        this.item = transferItem;
    }

    @Override // functions.Function0
    public Object invoke() {
        this.owner.updateItem(this.item);
        return Unit.INSTANCE;
    }
}
