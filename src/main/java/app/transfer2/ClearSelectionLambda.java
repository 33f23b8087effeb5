/*
 * Callback that drops the history page's reference to its details overlay by setting
 * detailsOverlay to null, then returns Unit.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearSelectionLambda extends Lambda implements Function0 {
    public final HistoryPage owner;

    public ClearSelectionLambda(HistoryPage historyPage) {
        super(0);
        this.owner = historyPage;
    }

    @Override // functions.Function0
    public Object invoke() {
        this.owner.detailsOverlay = null;
        return Unit.INSTANCE;
    }
}
