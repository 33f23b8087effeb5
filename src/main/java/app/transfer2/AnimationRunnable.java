/*
 * One Runnable does two jobs, chosen by kind. Kind 0 fades out and slides down the ten-days
 * message. Any other kind loads the next page of transfer history: it appends a placeholder row,
 * notifies the adapter, then starts an asynchronous page load whose result handler receives that
 * same placeholder.
 */
package app.transfer2;

import android.widget.TextView;

import com.zennolin.R;

import animation.AnimatorEndListener;
import app.chat.store.async.AsyncContext;
import kotlin.jvm.internal.Intrinsics;
import app.chat.store.LoadPageAsync;
import app.chat.store.TransferRepository;

public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final HistoryPage owner;

    public AnimationRunnable(HistoryPage historyPage, int i) {
        this.kind = i;
        this.owner = historyPage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HistoryPage historyPage = this.owner;
                Intrinsics.checkNotNullParameter(historyPage, "this$0");
                ((TextView) historyPage.rootView.findViewById(R.id.ten_days_msg)).animate().alpha(0.0f).translationY(((TextView) historyPage.rootView.findViewById(R.id.ten_days_msg)).getHeight()).setListener(new AnimatorEndListener(new TenDaysMessageAnimator(historyPage), 1)).start();
                return;
            default:
                HistoryPage historyPage2 = this.owner;
                Intrinsics.checkNotNullParameter(historyPage2, "this$0");
                // Skips when a load is already running or unusedCount is -1; setting loadingItem
                // next prevents overlapping loads.
                if (!historyPage2.loadingItem && historyPage2.unusedCount != -1) {
                    historyPage2.loadingItem = true;
                    HistoryPage.DateHeader dateHeader = new HistoryPage.DateHeader();
                    historyPage2.items.add(dateHeader);
                    // The placeholder is the last element, so its index is size minus one; for
                    // example, 5 items gives position 4.
                    historyPage2.getAdapter().notifyItemInserted(historyPage2.items.size() - 1);
                    TransferRepository transferRepository = historyPage2.db;
                    if (transferRepository != null) {
                        int i2 = historyPage2.unusedCount;
                        TransferItemRemover transferItemRemover = new TransferItemRemover(historyPage2, dateHeader);
                        AsyncContext.doAsync(transferRepository, null, new LoadPageAsync(transferRepository, i2, transferItemRemover), 1);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                return;
        }
    }
}
