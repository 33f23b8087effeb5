package com.zennolin.db;

import android.content.Context;

import app.chat.store.UserDao;
import app.chat.store.UserDaoImpl;

import app.media.task.DatabaseConfig;
import app.media.task.GifClickListener;
import app.media.task.InvalidationTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import schema.DbUtil;
import schema.ProgressListener;
import sqlite.DbConnection;
import sqlite.DbHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDB_Impl extends UserDB {
    public volatile UserDao _userDao;

    @Override
    public DbHelper createOpenHelper(DatabaseConfig config) {
        // Schema version 2; the first hash after the callback matches the value stored in
        // room_master_table.
        final GifClickListener _openCallback = new GifClickListener(config, new GifClickListener.Callback(2) {
            @Override
            public void createAllTables(DbConnection _db) {
                // The primary key id is TEXT, not INTEGER, so it does not alias the rowid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `version` INTEGER NOT NULL, `chatOrder` INTEGER NOT NULL, `lastOnline` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the single identity-hash row; it must equal the hash passed to the
                // helper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4582cc85371f2e5d066af5e68918d9b1')");
            }

            @Override
            public void dropAllTables(DbConnection _db) {
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                if (mCallbacks != null) {
                    // registered callbacks are only null-checked here
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(DbConnection _db) {
                if (mCallbacks != null) {
                    // registered callbacks are only null-checked here
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(DbConnection _db) {
                // The connection is stored before the tracker is set up and the callbacks are told
                // the database is open.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(DbConnection _db) {
            }

            @Override
            public void onPostMigrate(DbConnection _db) {
                DbUtil.postMigrate(_db);
            }


            @Override
            public GifClickListener.ValidationResult onValidateSchema(DbConnection _db) {
                final HashMap<String, ProgressListener.Column> _columnsUser = new HashMap<String, ProgressListener.Column>(6);
                // The TEXT primary key at position 1 must match the CREATE statement, or
                // validation fails.
                _columnsUser.put("id", new ProgressListener.Column("id", "TEXT", true, 1, null, 1));
                _columnsUser.put("name", new ProgressListener.Column("name", "TEXT", true, 0, null, 1));
                _columnsUser.put("version", new ProgressListener.Column("version", "INTEGER", true, 0, null, 1));
                _columnsUser.put("chatOrder", new ProgressListener.Column("chatOrder", "INTEGER", true, 0, null, 1));
                _columnsUser.put("lastOnline", new ProgressListener.Column("lastOnline", "INTEGER", true, 0, null, 1));
                _columnsUser.put("isGroup", new ProgressListener.Column("isGroup", "INTEGER", true, 0, null, 1));
                final HashSet<ProgressListener.ForeignKey> _foreignKeysUser = new HashSet<ProgressListener.ForeignKey>(0);
                final HashSet<ProgressListener.Index> _indicesUser = new HashSet<ProgressListener.Index>(0);
                final ProgressListener _infoUser = new ProgressListener("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final ProgressListener _existingUser = ProgressListener.read(_db, "User");
                // A mismatch returns a failed result carrying the expected and found schemas.
                if (!_infoUser.equals(_existingUser)) {
                    return new GifClickListener.ValidationResult(false, "User(com.zennolin.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                return new GifClickListener.ValidationResult(true, null);
            }
        }, "4582cc85371f2e5d066af5e68918d9b1", "ff7ae9593e8120a5a6b665b3183297b9");
        final Context _context = config.context;
        final String _name = config.name;
        // The context is required; the name is passed on as given.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final DbHelper.Config _sqliteConfig = new DbHelper.Config(_context, _name, _openCallback, false);
        final DbHelper _helper = config.factory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // UserDao needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(UserDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the User table is tracked for change notifications.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User");
    }

    @Override
    public UserDao getUserDao() {
        // Double-checked creation under this object's lock, so only one UserDaoImpl is built per
        // database.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDaoImpl(this);
                }
                return _userDao;
            }
        }
    }
}
