package app.transfer2;

import collections.LambdaBase;
import com.zennolin.db.entity.TransferItem;
import core.Unit;
import functions.Function0;

/**
 * Deferred action that asks HistoryPage to update the given item.
 */
public final class ItemRemoveLambda extends LambdaBase implements Function0 {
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
