/*
 * Background query that loads every item whose timestamp is at or after a reference item's
 * timestamp, newest first, and hands the list to a callback through the repository's Handler.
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

public final class LoadItemsSinceAsync extends Lambda<Unit> implements Function1<AsyncContext<TransferRepository>, Unit> {
    public final Function1<List<TransferItem>, Unit> callback;
    public final TransferItem item;
    public final TransferRepository store;

    public LoadItemsSinceAsync(TransferRepository store, TransferItem item, Function1<? super List<TransferItem>, Unit> callback) {
        super(1);
        this.store = store;
        this.item = item;
        this.callback = (Function1<List<TransferItem>, Unit>) callback;
    }

    @Override
    public final Unit invoke(AsyncContext<TransferRepository> context) {
        AsyncContext<TransferRepository> doAsync = context;
        Intrinsics.checkParameterIsNotNull(doAsync, "$this$doAsync");
        // queryByOwner compares with >=, so the reference item itself is included; with stored
        // timestamps 100, 200, 300 and a reference of 200 the list is [300, 200].
        List<TransferItem> items = this.store.store.queryByOwner(this.item.timestamp);
        Handler handler = this.store.handler;
        Function1<List<TransferItem>, Unit> callback = this.callback;
        // Only the callback invocation is posted, so the database work stays on the background
        // context while the callback runs on the Handler's thread.
        handler.post(new CallbackRunnable2(callback, items, 1));
        return Unit.INSTANCE;
    }
}
