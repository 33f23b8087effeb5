/*
 * Deferred callback that sets a transfer item as the history page's preview, then resets the scan
 * controller if one is attached.
 */
package app.transfer2;

import app.transfer.ScanControl;

import kotlin.jvm.internal.Lambda;
import com.zennolin.db.entity.TransferItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetItemLambda extends Lambda implements Function0 {
    public final HistoryPage owner;
    public final TransferItem item;

    public SetItemLambda(HistoryPage historyPage, TransferItem transferItem) {
        super(0);
        this.owner = historyPage;
        this.item = transferItem;
    }

    @Override // functions.Function0
    public Object invoke() {
        HistoryPage historyPage = this.owner;
        TransferItem transferItem = this.item;
        historyPage.setPreviewItem(transferItem);
        // The preview is set first; when no controller is attached, the reset step is skipped.
        ScanControl host = historyPage.host;
        if (host != null) {
            host.reset();
        }
        return Unit.INSTANCE;
    }
}
