/*
 * Click handler that calls the history page's runAfterAd with the shared NoOpAction from
 * app.transfer, so only runAfterAd's own behavior takes effect.
 */
package app.transfer2;

import android.view.View;
import app.transfer.NoOpAction;

import kotlin.jvm.internal.Intrinsics;

public final class ShowRecentClickListener implements View.OnClickListener {
    public final HistoryPage host;

    public ShowRecentClickListener(HistoryPage historyPage) {
        this.host = historyPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        this.host.runAfterAd(NoOpAction.INSTANCE);
    }
}
