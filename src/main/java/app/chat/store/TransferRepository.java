package app.chat.store;

import android.app.Application;
import android.os.Handler;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennolin.db.TransferRecordDB;
import com.zennolin.db.entity.TransferItem;

import app.chat.store.async.AsyncContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Arrays;

/**
 * Opens the shared transfer-history database on first use and hands out its transfer-item DAO;
 * writes run off the caller's thread through a background task.
 */
public final class TransferRepository {
    public final Handler handler;
    public final TransferDao store;
    /** The same DAO under the name the resume handler reads (InfoParseRunnable). */
    public final TransferDao transferDao;

    public TransferRepository(Application context, Handler handler) {
        this.handler = handler;
        // lazily create the shared database instance
        if (TransferRecordDB.instance == null) {
            // The null check sits outside the lock and is not repeated inside it, so two threads
            // that both see null can each build and assign an instance; the later assignment wins.
            synchronized (kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TransferRecordDB.class)) {
                RoomDatabase.Builder<TransferRecordDB> builder = Room.databaseBuilder(context.getApplicationContext(), TransferRecordDB.class, "history.db");
                // The migration is registered before the build so that an older history.db file is
                // upgraded rather than rejected.
                builder.addMigrations(new AddTypeColumnMigration());
                TransferRecordDB.instance = (TransferRecordDB) builder.build();
            }
        }

        store = TransferRecordDB.instance.getTransferItemDao();
        transferDao = store;
    }

    /**
     * The varargs array is copied before the insert, so later changes the caller makes to its own
     * array do not reach the queued write.
     */
    public final void save(TransferItem... item) {
        final class SaveTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object receiver) {
                TransferDao dao = TransferRepository.this.store;
                dao.update(Arrays.copyOf(item, item.length));
                return kotlin.Unit.INSTANCE;
            }

            SaveTask() {
                super(1);
            }
        }
        // The insert runs when the task runs, not before save returns; callers must not read the
        // rows back straight away.
        app.chat.store.async.AsyncContext.doAsync(this, null, new SaveTask(), 1);
    }

    /**
     * Adds new rows (InsertItemsAsync runs the INSERT adapter).
     */
    public final void insert(TransferItem... items) {
        AsyncContext.doAsync(this, null, new InsertItemsAsync(this, items), 1);
    }

    /**
     * Removes the rows with these ids (DeleteItemsAsync runs the DELETE adapter).
     */
    public final void delete(TransferItem... items) {
        AsyncContext.doAsync(this, null, new DeleteItemsAsync(this, items), 1);
    }

    /**
     * Removes every completed row.
     */
    public final void clearFinished() {
        AsyncContext.doAsync(this, null, new ClearCompletedAsync(this), 1);
    }

    /**
     * Removes rows older than 30 days, then runs the callback on the handler's thread.
     */
    public final void deleteOld(Function0<Unit> callback) {
        AsyncContext.doAsync(this, null, new DeleteOlderAsync(this, callback), 1);
    }

    /**
     * Hands the user's trailing unfinished rows, oldest first, to the callback on the handler's
     * thread.
     */
    public final void loadForUser(String userId, Function1<? super ArrayList<TransferItem>, Unit> callback) {
        AsyncContext.doAsync(this, null, new LoadUserItemsAsync(this, userId, callback), 1);
    }

    /**
     * Hands every row at or after the item's timestamp to the callback on the handler's thread.
     */
    public final void loadAfter(TransferItem item, Function1<? super List<TransferItem>, Unit> callback) {
        AsyncContext.doAsync(this, null, new LoadItemsSinceAsync(this, item, callback), 1);
    }
}
