/*
 * Background query that collects one user's most recent run of items that are not yet completed,
 * stopping at the newest completed one, and posts them oldest first to a callback through the
 * repository's Handler.
 */
package app.chat.store;

import android.os.Handler;

import app.chat.store.async.AsyncContext;
import app.chat.store.CallbackRunnable2;

import com.zennolin.db.entity.TransferItem;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LoadUserItemsAsync extends Lambda<Unit> implements Function1<AsyncContext<TransferRepository>, Unit> {
    public final Function1<ArrayList<TransferItem>, Unit> callback;
    public final TransferRepository store;
    public final String userId;

    public LoadUserItemsAsync(TransferRepository store, String userId, Function1<? super ArrayList<TransferItem>, Unit> callback) {
        super(1);
        this.store = store;
        this.userId = userId;
        this.callback = (Function1<ArrayList<TransferItem>, Unit>) callback;
    }

    @Override
    public Unit invoke(AsyncContext<TransferRepository> context) {
        AsyncContext<TransferRepository> doAsync = context;
        Intrinsics.checkParameterIsNotNull(doAsync, "$this$doAsync");
        // newest first: take items until the first completed one, then restore oldest-first order
        ArrayList arrayList = new ArrayList();
        // queryByKey returns the user's rows newest first; a null userId is bound as NULL, and
        // fromUserId == NULL matches no row in SQL, so the loop sees nothing.
        for (TransferItem item : this.store.store.queryByKey(this.userId)) {
            // Example: newest-first [open t5, open t4, done t3, open t2] stops at t3 and collects
            // [t5, t4]; t2 is never reached, and a completed newest item leaves the list empty.
            if (item.completed) {
                break;
            }
            arrayList.add(item);
        }
        Intrinsics.checkParameterIsNotNull(arrayList, "$this$reverse");
        // Reversing turns [t5, t4] into [t4, t5]; the list is posted even when it is empty.
        Collections.reverse(arrayList);
        Handler handler = this.store.handler;
        Function1<ArrayList<TransferItem>, Unit> callback = this.callback;
        handler.post(new CallbackRunnable2(callback, arrayList, 0));
        return Unit.INSTANCE;
    }
}
