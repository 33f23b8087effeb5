/*
 * Background task that purges items by age and then notifies the caller: it deletes rows whose
 * timestamp is earlier than a cutoff, then posts the callback to the repository's Handler.
 */
package app.chat.store;

import android.os.Handler;

import app.chat.store.async.AsyncContext;
import app.transfer.CallbackRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

public final class DeleteOlderAsync extends Lambda<Unit> implements Function1<AsyncContext<TransferRepository>, Unit> {
    public final TransferRepository store;
    public final Function0<Unit> callback;

    public DeleteOlderAsync(TransferRepository store, Function0<Unit> callback) {
        super(1);
        this.store = store;
        this.callback = (Function0<Unit>) callback;
    }

    @Override
    public Unit invoke(AsyncContext<TransferRepository> context) {
        AsyncContext<TransferRepository> doAsync = context;
        Intrinsics.checkParameterIsNotNull(doAsync, "$this$doAsync");
        // drop items older than 30 days
        this.store.store.deleteById(new Date().getTime() - (((long) 30) * 86400000));
        Handler handler = this.store.handler;
        // The post happens only after the delete returns, so the callback runs once the purge is
        // done; if the delete throws, no callback is posted.
        handler.post(new CallbackRunnable(this.callback, 3));
        return Unit.INSTANCE;
    }
}
