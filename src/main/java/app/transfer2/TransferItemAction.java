/*
 * One-argument callback that ignores its argument, opens the item menu for one transfer item
 * through HistoryPage.showItemMenu with the stored page, and returns true.
 */
package app.transfer2;

import com.zennolin.db.entity.TransferItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TransferItemAction extends Lambda implements Function1 {
    public final HistoryPage adapter;
    public final TransferItem item;

    public TransferItemAction(HistoryPage adapter, TransferItem item) {
        super(1);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public Object invoke(Object p1) {
        HistoryPage.showItemMenu(adapter, item);
        return Boolean.TRUE;
    }
}
