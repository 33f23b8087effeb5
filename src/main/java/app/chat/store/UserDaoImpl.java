package app.chat.store;

import android.database.Cursor;

import app.transfer.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Column names and field names differ: chatOrder maps to createdAt, lastOnline to updatedAt, and
 * isGroup to pinned. Any edit must keep the SQL columns and the bind indexes in step.
 */
public final class UserDaoImpl implements UserDao {
    public final i1.u_2 __db;

    public final i1.g_2<UserProfile> __insertAdapterOfUserProfile;

    public final i1.f_2<UserProfile> __updateAdapterOfUserProfile;

    public final i1.y_2 __preparedStmtOfClearChatOrder;

    public UserDaoImpl(i1.u_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfUserProfile = new i1.g_2<UserProfile>(__db) {
            @Override
            public String b() {
                // OR ABORT means an existing id makes the whole saveUsers batch fail and roll
                // back; use updateUsers for existing rows.
                return "INSERT OR ABORT INTO `User` (`id`,`name`,`version`,`chatOrder`,`lastOnline`,`isGroup`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void d(m1.e_2 stmt, UserProfile value) {
                if (value.userId == null) {
                    stmt.I(1);
                } else {
                    stmt.r(1, value.userId);
                }
                if (value.name == null) {
                    stmt.I(2);
                } else {
                    stmt.r(2, value.name);
                }
                stmt.b0(3, value.version);
                stmt.b0(4, value.createdAt);
                stmt.b0(5, value.updatedAt);
                final int _tmp;
                _tmp = value.pinned ? 1 : 0;
                stmt.b0(6, _tmp);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfUserProfile = new i1.f_2<UserProfile>(__db) {
            @Override
            public String b() {
                // The key is bound twice, once to set id and once as the WHERE match, so the id
                // itself cannot change through this statement; a profile with no existing row
                // updates nothing.
                return "UPDATE OR ABORT `User` SET `id` = ?,`name` = ?,`version` = ?,`chatOrder` = ?,`lastOnline` = ?,`isGroup` = ? WHERE `id` = ?";
            }

            @Override
            public void d(m1.e_2 stmt, UserProfile value) {
                if (value.userId == null) {
                    stmt.I(1);
                } else {
                    stmt.r(1, value.userId);
                }
                if (value.name == null) {
                    stmt.I(2);
                } else {
                    stmt.r(2, value.name);
                }
                stmt.b0(3, value.version);
                stmt.b0(4, value.createdAt);
                stmt.b0(5, value.updatedAt);
                final int _tmp;
                _tmp = value.pinned ? 1 : 0;
                stmt.b0(6, _tmp);
                if (value.userId == null) {
                    stmt.I(7);
                } else {
                    stmt.r(7, value.userId);
                }
            }
        };
        this.__preparedStmtOfClearChatOrder = new i1.y_2(__db) {
            @Override
            public String b() {
                final String _query = "update User set chatOrder = -1 where id == ?";
                return _query;
            }
        };
    }

    @Override
    public void saveUsers(final UserProfile... users) {
        __db.b();
        __db.a();
        __db.h();
        try {
            __insertAdapterOfUserProfile.f(users);
            __db.m();
        } finally {
            __db.i();
        }
    }

    @Override
    public UserProfile getUser(String uid) {
        // Returns null when no user has the id, and also when uid is null, because "id == NULL"
        // never matches.
        final String _sql = "select * from User where id == ?";
        final i1.w_2 _statement = i1.w_2.a(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.I(_argIndex);
        } else {
            _statement.r(_argIndex, uid);
        }
        __db.b();
        final Cursor _cursor = k1.c_2.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = k1.b_2.a(_cursor, "id");
            final int _cursorIndexOfName = k1.b_2.a(_cursor, "name");
            final int _cursorIndexOfVersion = k1.b_2.a(_cursor, "version");
            final int _cursorIndexOfCreatedAt = k1.b_2.a(_cursor, "chatOrder");
            final int _cursorIndexOfUpdatedAt = k1.b_2.a(_cursor, "lastOnline");
            final int _cursorIndexOfPinned = k1.b_2.a(_cursor, "isGroup");
            final UserProfile _result;
            if (_cursor.moveToFirst()) {
                _result = new UserProfile();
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
                _tmpPinned = _tmp != 0;
                _result.setPinned(_tmpPinned);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.c();
        }
    }

    @Override
    public List<UserProfile> getActiveUsers() {
        // Users with chatOrder -1 are excluded; higher chatOrder values come first.
        final String _sql = "select * from User where chatOrder != -1 order by chatOrder desc";
        final i1.w_2 _statement = i1.w_2.a(_sql, 0);
        __db.b();
        final Cursor _cursor = k1.c_2.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = k1.b_2.a(_cursor, "id");
            final int _cursorIndexOfName = k1.b_2.a(_cursor, "name");
            final int _cursorIndexOfVersion = k1.b_2.a(_cursor, "version");
            final int _cursorIndexOfCreatedAt = k1.b_2.a(_cursor, "chatOrder");
            final int _cursorIndexOfUpdatedAt = k1.b_2.a(_cursor, "lastOnline");
            final int _cursorIndexOfPinned = k1.b_2.a(_cursor, "isGroup");
            final List<UserProfile> _result = new ArrayList<UserProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserProfile _item;
                _item = new UserProfile();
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
            _statement.c();
        }
    }

    @Override
    public void updateUsers(final UserProfile... users) {
        __db.b();
        __db.a();
        __db.h();
        try {
            __updateAdapterOfUserProfile.e(users);
            __db.m();
        } finally {
            __db.i();
        }
    }

    @Override
    public void clearChatOrder(String userId) {
        __db.b();
        final m1.e_2 _stmt = __preparedStmtOfClearChatOrder.a();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.I(_argIndex);
        } else {
            _stmt.r(_argIndex, userId);
        }
        __db.a();
        __db.h();
        try {
            _stmt.y();
            __db.m();
        } finally {
            __db.i();
            __preparedStmtOfClearChatOrder.c(_stmt);
        }
    }
}
