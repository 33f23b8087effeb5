/*
 * Background task that passes a copy of its item array to the DAO's delete method, which in
 * TransferItemDaoImpl inserts every item with INSERT OR ABORT inside one transaction.
 */
package app.chat.store;

import app.chat.store.async.AsyncContext;

import com.zennolin.db.entity.TransferItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class InsertItemsAsync extends Lambda<Unit> implements Function1<AsyncContext<TransferRepository>, Unit> {
    public final TransferItem[] items;
    public final TransferRepository store;

    public InsertItemsAsync(TransferRepository store, TransferItem[] items) {
        super(1);
        this.store = store;
        this.items = items;
    }

    @Override
    public Unit invoke(AsyncContext<TransferRepository> context) {
        AsyncContext<TransferRepository> doAsync = context;
        Intrinsics.checkParameterIsNotNull(doAsync, "$this$doAsync");
        TransferDao dao = this.store.store;
        TransferItem[] items = this.items;
        // If any item violates a constraint, the transaction is never marked successful and the
        // whole batch, including items already inserted, is rolled back.
        dao.delete((TransferItem[]) Arrays.copyOf(items, items.length));
        return Unit.INSTANCE;
    }
}
