/*
 * Implements the TransferDao operations for the TransferItem table on top of Room. Write methods
 * run a prepared entity adapter or shared statement inside a transaction that is marked successful
 * only after the statement returns, so a thrown error rolls back the whole call. Read methods
 * acquire a pooled query, bind parameters, map each cursor row to a TransferItem by looking up
 * twelve columns by name, and close the cursor and release the query on both success and failure.
 * insert removes rows by id, delete inserts rows, deleteById removes rows older than a timestamp
 * and deleteAll removes completed rows.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zennolin.db.entity.TransferItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TransferItemDaoImpl implements TransferDao {
    /**
     * Room database that every method checks threads against and whose transaction the write
     * methods open and close.
     */
    public final RoomDatabase __db;
    /**
     * Binds all twelve entity fields to an INSERT OR ABORT; used by delete(...).
     */
    public final EntityInsertionAdapter<TransferItem> __insertionAdapterOfTransferItem;
    /**
     * Binds only the id, so deletion matches on id alone; used by insert(...).
     */
    public final EntityDeletionOrUpdateAdapter<TransferItem> __deletionAdapterOfTransferItem;
    /**
     * Binds twelve SET values plus the id again as parameter 13 for the WHERE clause; used by
     * update(...).
     */
    public final EntityDeletionOrUpdateAdapter<TransferItem> __updateAdapterOfTransferItem;
    /**
     * Shared compiled statement for deleteAll; each acquire must be paired with a release so the
     * compiled statement can be reused.
     */
    public final SharedSQLiteStatement clearCompletedStatement;
    /**
     * Shared compiled statement for deleteById, taking a single timestamp parameter.
     */
    public final SharedSQLiteStatement deleteOlderStatement;

    /**
     * Builds the three entity adapters and two shared statements once per DAO instance; each
     * compiles its SQL from createQuery when first used and then reuses it.
     */
    public TransferItemDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfTransferItem = new EntityInsertionAdapter<TransferItem>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TransferItem entity) {
                // Positions must stay aligned with the column list in createQuery or values land
                // in the wrong columns; booleans are stored as 1 or 0 and null strings as SQL
                // NULL.
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                statement.bindLong(3, entity.size);
                statement.bindLong(4, entity.directory ? 1 : 0);
                statement.bindLong(5, entity.receive ? 1 : 0);
                if (entity.path == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.path);
                }
                statement.bindLong(7, entity.timestamp);
                statement.bindLong(8, entity.completed ? 1 : 0);
                // The tag field is written to the fromUserId column, status to error at position
                // 10 and progress to downloaded at position 11.
                if (entity.tag == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.tag);
                }
                statement.bindLong(10, entity.status);
                statement.bindLong(11, entity.progress);
                if (entity.type == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.type);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement with an exception
                // instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `TransferItem` (`id`,`name`,`size`,`directory`,`isReceive`,`path`,`timestamp`,`isCompleted`,`fromUserId`,`error`,`downloaded`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfTransferItem = new EntityDeletionOrUpdateAdapter<TransferItem>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TransferItem entity) {
                statement.bindLong(1, entity.id);
            }

            @Override
            public String createQuery() {
                // Only the id is compared, so other field values in the passed entity have no
                // effect on which row is deleted.
                return "DELETE FROM `TransferItem` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfTransferItem = new EntityDeletionOrUpdateAdapter<TransferItem>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TransferItem entity) {
                // Positions 1 to 12 use the same field order and null handling as the insert
                // adapter.
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                statement.bindLong(3, entity.size);
                statement.bindLong(4, entity.directory ? 1 : 0);
                statement.bindLong(5, entity.receive ? 1 : 0);
                if (entity.path == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.path);
                }
                statement.bindLong(7, entity.timestamp);
                statement.bindLong(8, entity.completed ? 1 : 0);
                if (entity.tag == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.tag);
                }
                statement.bindLong(10, entity.status);
                statement.bindLong(11, entity.progress);
                if (entity.type == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.type);
                }
                // The id is bound a second time for the WHERE clause, so the row found is the one
                // with the entity's id, and SET id to that same value leaves the key unchanged.
                statement.bindLong(13, entity.id);
            }

            @Override
            public String createQuery() {
                // An entity whose id matches no row updates nothing and raises no error; a
                // constraint violation aborts with an exception.
                return "UPDATE OR ABORT `TransferItem` SET `id` = ?,`name` = ?,`size` = ?,`directory` = ?,`isReceive` = ?,`path` = ?,`timestamp` = ?,`isCompleted` = ?,`fromUserId` = ?,`error` = ?,`downloaded` = ?,`type` = ? WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
        this.clearCompletedStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // isCompleted holds 1 or 0, so the bare column in the WHERE clause selects exactly
                // the completed rows.
                return "delete from TransferItem where isCompleted";
            }
        };
        this.deleteOlderStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The comparison is strict, so a row whose timestamp equals the bound cutoff is
                // kept.
                return "delete from TransferItem where timestamp < ?";
            }
        };
    }

    /**
     * Removes each given item's row by id through the deletion adapter, all in one transaction;
     * items with no matching row are passed over without error.
     */
    @Override
    public void insert(TransferItem... items) {
        // Both thread checks run before beginTransaction, so a call from a disallowed thread or
        // context fails without opening a transaction.
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction in
            // the finally rolls back the rows already removed during this call.
            this.__deletionAdapterOfTransferItem.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every row whose timestamp is earlier than the given value, not a lookup by id,
     * inside a transaction.
     */
    @Override
    public void deleteById(long timestamp) {
        this.__db.assertNotMainThread();
        // The value is bound on the acquired statement before the transaction starts; the finally
        // releases it so the shared slot is freed even when execution throws.
        SupportSQLiteStatement _stmt = this.deleteOlderStatement.acquire();
        _stmt.bindLong(1, timestamp);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release, so the statement is handed back only after the
            // commit or rollback has finished.
            this.__db.endTransaction();
            this.deleteOlderStatement.release(_stmt);
        }
    }

    /**
     * Removes all completed rows in one transaction using the shared statement, which needs no
     * parameters.
     */
    @Override
    public void deleteAll() {
        this.__db.assertNotMainThread();
        SupportSQLiteStatement _stmt = this.clearCompletedStatement.acquire();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.clearCompletedStatement.release(_stmt);
        }
    }

    /**
     * Rewrites every column of each item's row, matched by id, in one transaction; an exception on
     * any item rolls back the whole batch.
     */
    @Override
    public void update(TransferItem... items) {
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfTransferItem.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts each given item as a new row with INSERT OR ABORT, all in one transaction.
     */
    @Override
    public void delete(TransferItem... items) {
        this.__db.assertNotMainThread();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A constraint violation on any item throws before setTransactionSuccessful, so
            // endTransaction rolls back the items already inserted in this call.
            this.__insertionAdapterOfTransferItem.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row with the given id as a TransferItem, or null when no row matches.
     */
    @Override
    public TransferItem getById(long id) {
        // The pooled RoomSQLiteQuery must be released on both the success and error paths, which
        // the two release calls below do.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from TransferItem WHERE id == ?", 1);
        _statement.bindLong(1, id);
        this.__db.assertNotMainThread();
        TransferItem _result = null;
        // The cursor is read directly from the query, so it must be closed on every path, which
        // both the normal return and the catch block do.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading, so the mapping holds
            // whatever order SELECT * returns the columns in.
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndex(_cursor, "directory");
            int _cursorIndexOfReceive = CursorUtil.getColumnIndex(_cursor, "isReceive");
            int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
            int _cursorIndexOfCompleted = CursorUtil.getColumnIndex(_cursor, "isCompleted");
            int _cursorIndexOfFromUserId = CursorUtil.getColumnIndex(_cursor, "fromUserId");
            int _cursorIndexOfError = CursorUtil.getColumnIndex(_cursor, "error");
            int _cursorIndexOfDownloaded = CursorUtil.getColumnIndex(_cursor, "downloaded");
            int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            // Only the first row is read; any further rows are ignored, and an empty result leaves
            // _result null.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpName = null;
                if (!_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpName2 = _tmpName;
                long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                // A flag reads as true for any nonzero stored value and false only for 0.
                boolean _tmpDirectory = _cursor.getInt(_cursorIndexOfDirectory) != 0;
                boolean _tmpReceive = _cursor.getInt(_cursorIndexOfReceive) != 0;
                String _tmpPath = null;
                if (!_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
                String _tmpFromUserId = null;
                if (!_cursor.isNull(_cursorIndexOfFromUserId)) {
                    _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
                }
                int _tmpError = _cursor.getInt(_cursorIndexOfError);
                long _tmpDownloaded = _cursor.getLong(_cursorIndexOfDownloaded);
                String _tmpType = null;
                if (!_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                // Constructor arguments follow the same twelve-column order that the insert
                // adapter binds.
                TransferItem transferItem = new TransferItem(_tmpId, _tmpName2, _tmpSize, _tmpDirectory, _tmpReceive, _tmpPath, _tmpTimestamp, _tmpCompleted, _tmpFromUserId, _tmpError, _tmpDownloaded, _tmpType);
                _result = transferItem;
            }
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable e) {
            _cursor.close();
            _statement.release();
            throw e;
        }
    }

    /**
     * Returns all rows whose fromUserId equals userId, newest timestamp first; a null userId is
     * bound as NULL, which == never matches, so the result is an empty list.
     */
    @Override
    public List<TransferItem> queryByKey(String userId) {
        String _tmpName;
        String _tmpFromUserId;
        String _tmpType;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from TransferItem WHERE fromUserId == ? ORDER BY timestamp DESC", 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        this.__db.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndex(_cursor, "directory");
            int _cursorIndexOfReceive = CursorUtil.getColumnIndex(_cursor, "isReceive");
            int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
            int _cursorIndexOfCompleted = CursorUtil.getColumnIndex(_cursor, "isCompleted");
            int _cursorIndexOfFromUserId = CursorUtil.getColumnIndex(_cursor, "fromUserId");
            int _cursorIndexOfError = CursorUtil.getColumnIndex(_cursor, "error");
            int _cursorIndexOfDownloaded = CursorUtil.getColumnIndex(_cursor, "downloaded");
            int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            // Capacity is preset to the cursor's row count, so the list does not need to grow
            // while it is filled.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row and leaves an
            // empty list when nothing matches.
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                boolean _tmpDirectory = _cursor.getInt(_cursorIndexOfDirectory) != 0;
                boolean _tmpReceive = _cursor.getInt(_cursorIndexOfReceive) != 0;
                String _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
                if (_cursor.isNull(_cursorIndexOfFromUserId)) {
                    _tmpFromUserId = null;
                } else {
                    _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
                }
                int _tmpError = _cursor.getInt(_cursorIndexOfError);
                long _tmpDownloaded = _cursor.getLong(_cursorIndexOfDownloaded);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                arrayList.add(new TransferItem(_tmpId, _tmpName, _tmpSize, _tmpDirectory, _tmpReceive, _tmpPath, _tmpTimestamp, _tmpCompleted, _tmpFromUserId, _tmpError, _tmpDownloaded, _tmpType));
            }
            _cursor.close();
            _statement.release();
            // The list is returned even when empty, never null; the catch path closes and releases
            // the same way and then rethrows the original error.
            return arrayList;
        } catch (Throwable e) {
            _cursor.close();
            _statement.release();
            throw e;
        }
    }

    /**
     * Returns up to 50 rows, newest first, after skipping page rows; since page is a row offset,
     * page = 100 skips 100 rows and returns rows 101–150 in timestamp order.
     */
    @Override
    public List<TransferItem> queryByState(int page) {
        String _tmpName;
        String _tmpPath;
        String _tmpType;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from TransferItem ORDER BY timestamp DESC LIMIT 50 OFFSET ?", 1);
        // SQLite treats a negative OFFSET as zero, so a negative page returns the newest 50 rows.
        _statement.bindLong(1, (long) page);
        this.__db.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndex(_cursor, "directory");
            int _cursorIndexOfReceive = CursorUtil.getColumnIndex(_cursor, "isReceive");
            int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
            int _cursorIndexOfCompleted = CursorUtil.getColumnIndex(_cursor, "isCompleted");
            int _cursorIndexOfFromUserId = CursorUtil.getColumnIndex(_cursor, "fromUserId");
            int _cursorIndexOfError = CursorUtil.getColumnIndex(_cursor, "error");
            int _cursorIndexOfDownloaded = CursorUtil.getColumnIndex(_cursor, "downloaded");
            int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            // Fewer than 50 rows remain near the end of the table, so the last batch can be short
            // or empty.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                boolean _tmpDirectory = _cursor.getInt(_cursorIndexOfDirectory) != 0;
                boolean _tmpReceive = _cursor.getInt(_cursorIndexOfReceive) != 0;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
                String _tmpFromUserId = null;
                if (!_cursor.isNull(_cursorIndexOfFromUserId)) {
                    _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
                }
                int _tmpError = _cursor.getInt(_cursorIndexOfError);
                long _tmpDownloaded = _cursor.getLong(_cursorIndexOfDownloaded);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                arrayList.add(new TransferItem(_tmpId, _tmpName, _tmpSize, _tmpDirectory, _tmpReceive, _tmpPath, _tmpTimestamp, _tmpCompleted, _tmpFromUserId, _tmpError, _tmpDownloaded, _tmpType));
            }
            _cursor.close();
            _statement.release();
            // The caller receives at most 50 items per call and must adjust the offset itself to
            // move through older rows.
            return arrayList;
        } catch (Throwable e) {
            _cursor.close();
            _statement.release();
            throw e;
        }
    }

    /**
     * Returns every row whose timestamp is at or after the given value, newest first; only the
     * timestamp is filtered, not an owner column.
     */
    @Override
    public List<TransferItem> queryByOwner(long timestamp) {
        String _tmpPath;
        String _tmpType;
        // >= makes the bound inclusive: with stored timestamps 100, 200 and 300 and an argument of
        // 200, the result is [300, 200].
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from TransferItem where timestamp >= ? ORDER BY timestamp DESC", 1);
        _statement.bindLong(1, timestamp);
        this.__db.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndex(_cursor, "directory");
            int _cursorIndexOfReceive = CursorUtil.getColumnIndex(_cursor, "isReceive");
            int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
            int _cursorIndexOfCompleted = CursorUtil.getColumnIndex(_cursor, "isCompleted");
            int _cursorIndexOfFromUserId = CursorUtil.getColumnIndex(_cursor, "fromUserId");
            int _cursorIndexOfError = CursorUtil.getColumnIndex(_cursor, "error");
            int _cursorIndexOfDownloaded = CursorUtil.getColumnIndex(_cursor, "downloaded");
            int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            // Each row is mapped with the same null checks as the other readers: a NULL name,
            // path, fromUserId or type becomes null, and numeric columns are read as they are
            // stored.
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpName = null;
                if (!_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpName2 = _tmpName;
                long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                boolean _tmpDirectory = _cursor.getInt(_cursorIndexOfDirectory) != 0;
                boolean _tmpReceive = _cursor.getInt(_cursorIndexOfReceive) != 0;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
                String _tmpFromUserId = null;
                if (!_cursor.isNull(_cursorIndexOfFromUserId)) {
                    _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
                }
                int _tmpError = _cursor.getInt(_cursorIndexOfError);
                long _tmpDownloaded = _cursor.getLong(_cursorIndexOfDownloaded);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                String _tmpType2 = _tmpType;
                arrayList.add(new TransferItem(_tmpId, _tmpName2, _tmpSize, _tmpDirectory, _tmpReceive, _tmpPath, _tmpTimestamp, _tmpCompleted, _tmpFromUserId, _tmpError, _tmpDownloaded, _tmpType2));
            }
            // The cursor and pooled query are released before returning; the catch path does the
            // same and then rethrows the original error.
            _cursor.close();
            _statement.release();
            return arrayList;
        } catch (Throwable e) {
            _cursor.close();
            _statement.release();
            throw e;
        }
    }
}
