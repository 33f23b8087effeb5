/*
 * Click handler that calls the history page's runAfterAd with the shared no-op action, so only
 * runAfterAd's own behavior takes effect.
 */
package app.transfer2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final HistoryPage host;


    public ShowDialogClickListener(HistoryPage historyPage) {
        this.host = historyPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        this.host.runAfterAd(DialogNoOpAction.INSTANCE);
    }
}
