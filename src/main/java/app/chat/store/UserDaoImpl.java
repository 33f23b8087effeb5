/*
 * Room-style data access for the User table, mapping User objects to rows and back. Each write
 * (insert, full-row update, clearing chatOrder) runs in a transaction of its own, which rolls back
 * if the statement throws. Reads bind into pooled queries and rebuild each User through its
 * setters. Field and column names differ: userId maps to id, createdAt to chatOrder, updatedAt to
 * lastOnline and pinned to isGroup, while name and version match. clearChatOrder and
 * getActiveUsers work together through the value -1, which keeps a user out of the active list.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.transfer.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase __db;

    /**
     * Inserts whole User rows; it is reused on every saveUsers call.
     */
    public final EntityInsertionAdapter<User> __insertAdapterOfUserProfile;

    /**
     * Rewrites every column of a User row found by its id; it is reused on every updateUsers call.
     */
    public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUserProfile;

    /**
     * Compiled update shared across clearChatOrder calls through acquire and release.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearChatOrder;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfUserProfile = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT turns any constraint conflict into an exception, and that exception
                // rolls back the whole saveUsers batch.
                return "INSERT OR ABORT INTO `User` (`id`,`name`,`version`,`chatOrder`,`lastOnline`,`isGroup`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.version);
                // createdAt goes into the chatOrder column and updatedAt into lastOnline,
                // following the column order of the query.
                stmt.bindLong(4, value.createdAt);
                stmt.bindLong(5, value.updatedAt);
                final int _tmp;
                // pinned is stored in isGroup as 1 or 0.
                _tmp = value.pinned ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // The statement rewrites all six columns, so the User must carry every current
                // value; a field left at its default overwrites what was stored.
                return "UPDATE OR ABORT `User` SET `id` = ?,`name` = ?,`version` = ?,`chatOrder` = ?,`lastOnline` = ?,`isGroup` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.version);
                stmt.bindLong(4, value.createdAt);
                stmt.bindLong(5, value.updatedAt);
                final int _tmp;
                _tmp = value.pinned ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // Position 7 feeds the WHERE clause the same userId written to position 1, so this
                // statement never changes a row's id. A null userId binds NULL, which matches no
                // row.
                if (value.userId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userId);
                }
            }
        };
        this.__preparedStmtOfClearChatOrder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // -1 marks a user as having no chat order, and getActiveUsers leaves out exactly
                // these rows.
                final String _query = "update User set chatOrder = -1 where id == ?";
                return _query;
            }
        };
    }

    /**
     * Inserts all users in one transaction; one conflicting row makes the call throw, and none of
     * the batch is kept.
     */
    @Override
    public void saveUsers(final User... users) {
        __db.assertNotMainThread();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapterOfUserProfile.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row whose id equals uid, or null when no row does. A null uid binds NULL and so
     * always yields null.
     */
    @Override
    public User getUser(String uid) {
        final String _sql = "select * from User where id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            // The fields below are filled from columns with other names: createdAt comes from
            // chatOrder, updatedAt from lastOnline and pinned from isGroup.
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "chatOrder");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
            final User _result;
            // Only the first row is read; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new User();
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _result.setVersion(_tmpVersion);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.setCreatedAt(_tmpCreatedAt);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.setUpdatedAt(_tmpUpdatedAt);
                final boolean _tmpPinned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPinned);
                // Any nonzero isGroup value reads back as true.
                _tmpPinned = _tmp != 0;
                _result.setPinned(_tmpPinned);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the users whose chatOrder is not -1, highest chatOrder first. Example: chatOrder
     * values 5, -1 and 12 give the user with 12, then the one with 5; ties come back in no
     * specified order.
     */
    @Override
    public List<User> getActiveUsers() {
        final String _sql = "select * from User where chatOrder != -1 order by chatOrder desc";
        // The query takes no bind arguments, but the pooled object still has to be released in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "chatOrder");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item;
                _item = new User();
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _item.setVersion(_tmpVersion);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item.setUpdatedAt(_tmpUpdatedAt);
                final boolean _tmpPinned;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPinned);
                _tmpPinned = _tmp != 0;
                _item.setPinned(_tmpPinned);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Updates each user by id in one transaction; handleMultiple runs the update once per element.
     * A user with no matching row changes nothing, and a conflict rolls back the updates this call
     * already made.
     */
    @Override
    public void updateUsers(final User... users) {
        __db.assertNotMainThread();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfUserProfile.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets chatOrder to -1 for the user with this id, which drops that user from getActiveUsers
     * results without deleting the row. The shared statement is released in finally even when the
     * update fails.
     */
    @Override
    public void clearChatOrder(String userId) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearChatOrder.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearChatOrder.release(_stmt);
        }
    }
}
