/*
 * Deferred action that asks the history page to confirm cancelling one transfer item. It passes
 * along whether the scan controller reports itself busy.
 */
package app.transfer2;

import app.transfer.ScanControl;

import kotlin.jvm.internal.Lambda;
import com.zennolin.db.entity.TransferItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda extends Lambda implements Function0 {
    public final HistoryPage owner;
    public final TransferItem item;

    public ActionLambda(HistoryPage historyPage, TransferItem transferItem) {
        super(0);
        this.owner = historyPage;
        this.item = transferItem;
    }

    @Override // functions.Function0
    public final Object invoke() {
        HistoryPage historyPage = this.owner;
        // Defaults to true, so when no controller is attached the page treats the transfer as
        // busy.
        boolean z = true;
        ScanControl scanControl = historyPage.host;
        if (scanControl != null) {
            z = scanControl.isBusy();
        }
        HistoryPage.confirmCancel(historyPage, z, this.item);
        return Unit.INSTANCE;
    }
}
