package app.chat.store;

import android.app.Application;
import android.os.Handler;

import com.zennolin.db.TransferRecordDB;
import com.zennolin.db.entity.TransferItem;

import java.util.Arrays;

/**
 * Opens the shared transfer-history database on first use and hands out its transfer-item DAO;
 * writes run off the caller's thread through a background task.
 */
public final class TransferRepository {
    public final Handler handler;
    public final TransferDao store;

    public TransferRepository(Application context, Handler handler) {
        this.handler = handler;
        // lazily create the shared database instance
        if (TransferRecordDB.instance == null) {
            // The null check sits outside the lock and is not repeated inside it, so two threads
            // that both see null can each build and assign an instance; the later assignment wins.
            synchronized (ed.p_2.a(TransferRecordDB.class)) {
                i1.u_2.a_2 builder = i1.t_2.a(context.getApplicationContext(), TransferRecordDB.class, "history.db");
                // The migration is registered before the build so that an older history.db file is
                // upgraded rather than rejected.
                builder.a(new AddTypeColumnMigration());
                TransferRecordDB.instance = (TransferRecordDB) builder.b();
            }
        }

        store = TransferRecordDB.instance.transferItemDao();
    }

    /**
     * The varargs array is copied before the insert, so later changes the caller makes to its own
     * array do not reach the queued write.
     */
    public final void save(TransferItem... item) {
        final class SaveTask extends ed.i_2 implements dd.l_2 {
            @Override
            public Object j(Object receiver) {
                TransferDao dao = TransferRepository.this.store;
                dao.insert(Arrays.copyOf(item, item.length));
                return xc.l_2.a;
            }

            SaveTask() {
                super(1);
            }
        }
        // The insert runs when the task runs, not before save returns; callers must not read the
        // rows back straight away.
        de.b_2.a(this, null, new SaveTask(), 1);
    }
}
