/*
 * Background task that removes every TransferItem row whose isCompleted flag is set, through the
 * repository's DAO; it reports nothing back and returns Unit.
 */
package app.chat.store;

import app.chat.store.async.AsyncContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearCompletedAsync extends Lambda<Unit> implements Function1<AsyncContext<TransferRepository>, Unit> {
    public final TransferRepository store;

    public ClearCompletedAsync(TransferRepository store) {
        super(1);
        this.store = store;
    }

    @Override
    public Unit invoke(AsyncContext<TransferRepository> context) {
        AsyncContext<TransferRepository> doAsync = context;
        Intrinsics.checkParameterIsNotNull(doAsync, "$this$doAsync");
        // deleteAll runs the shared "where isCompleted" delete inside a transaction, so this must
        // run off the main thread, as the asynchronous context provides.
        this.store.store.deleteAll();
        return Unit.INSTANCE;
    }
}
