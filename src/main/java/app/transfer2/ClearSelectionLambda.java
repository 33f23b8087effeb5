package app.transfer2;

import collections.LambdaBase;
import core.Unit;
import functions.Function0;

/**
 * Drops the page's details overlay by clearing the reference.
 */
public final class ClearSelectionLambda extends LambdaBase implements Function0 {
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
