/*
 * Background query that loads one batch of at most 50 items, newest first, starting at a given row
 * offset, and posts the list to a callback through the repository's Handler.
 */
package app.chat.store;

import android.os.Handler;

import app.chat.store.async.AsyncContext;

import com.zennolin.db.entity.TransferItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class LoadPageAsync extends Lambda<Unit> implements Function1<AsyncContext<TransferRepository>, Unit> {
    public final Function1<List<TransferItem>, Unit> callback;
    public final TransferRepository store;
    public final int page;

    public LoadPageAsync(TransferRepository store, int page, Function1<? super List<TransferItem>, Unit> callback) {
        super(1);
        this.store = store;
        this.page = page;
        this.callback = (Function1<List<TransferItem>, Unit>) callback;
    }

    @Override
    public final Unit invoke(AsyncContext<TransferRepository> context) {
        AsyncContext<TransferRepository> doAsync = context;
        Intrinsics.checkParameterIsNotNull(doAsync, "$this$doAsync");
        // page is bound as a row OFFSET, not a page index: 0 returns rows 1–50, 50 returns rows
        // 51–100, and 1 would return rows 2–51.
        List<TransferItem> items = this.store.store.queryByState(this.page);
        Handler handler = this.store.handler;
        Function1<List<TransferItem>, Unit> callback = this.callback;
        // An offset past the last row yields an empty list, which is still delivered to the
        // callback.
        handler.post(new CallbackRunnable2(callback, items, 0));
        return Unit.INSTANCE;
    }
}
