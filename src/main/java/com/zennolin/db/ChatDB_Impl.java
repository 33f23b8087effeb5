/*
 * Implements ChatDB for Room by supplying the SQLite open helper, the schema of its single
 * `Message` table, the invalidation tracker and a lazily built MessageDao. Room's init calls
 * createOpenHelper, and the anonymous delegate inside it creates tables on a new file, checks the
 * stored schema and forwards open events to registered callbacks. clearAllTables and the tracker
 * both work through the helper that createOpenHelper returns, so that helper has to exist before
 * either is used.
 */
package com.zennolin.db;

import android.content.Context;

import app.chat.store.MessageDao;
import app.chat.store.MessageDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDB_Impl extends ChatDB {
    // Cached DAO; volatile so the unlocked first read in getMessageDao sees a fully constructed
    // instance published by another thread.
    public volatile MessageDao _messageDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 2 is the schema version RoomOpenHelper compares with the version stored in the
        // file to choose between creating, migrating or plainly opening it.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and NOT NULL flags here must match the TableInfo built in
                // onValidateSchema, or validation reports a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `dataId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `groupUserId` TEXT NOT NULL, `receive` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored in row 42 is the same string passed to RoomOpenHelper below as
                // the identity hash, so the two have to change together with the schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b82826655dff5ba0166eea7ec52add9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Message`");
                if (mCallbacks != null) {
                    // registered callbacks are only null-checked here
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    // registered callbacks are only null-checked here
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Sets mDatabase first so the database object is in place before the invalidation
                // tracker and the user callbacks run.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Registered callbacks get onOpen in list order with the same database
                        // object.
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // After a migration, removes any FTS sync triggers left in the file.
                DBUtil.dropFtsSyncTriggers(_db);
            }



            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(9);
                // Arguments are name, declared type, not-null flag and primary-key position; `id`
                // has position 1 as the only key column, and every other column has 0.
                _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMessage.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                _columnsMessage.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("groupUserId", new TableInfo.Column("groupUserId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("receive", new TableInfo.Column("receive", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                // Reads the table as it really exists in the file; equals compares columns,
                // foreign keys and indices, so a `text` column left nullable by a migration, for
                // example, fails here.
                final TableInfo _existingMessage = TableInfo.read(_db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    // The failure message names the entity and prints the expected and found
                    // schemas side by side.
                    return new RoomOpenHelper.ValidationResult(false, "Message(com.zennolin.db.entity.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1b82826655dff5ba0166eea7ec52add9", "f2aee90ccc9b6adb3fd5b732521f19cd");
        final Context _context = config.context;
        final String _name = config.name;
        // A missing context stops before any helper is built; the name is passed through
        // unchanged.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // noBackupDirectory(false) keeps the file in the normal databases directory, and the
        // configured factory then builds the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).noBackupDirectory(false).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside a transaction so that a failure leaves the rows in place;
            // finally still ends it.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint copies logged pages into the main file before VACUUM shrinks
            // it; VACUUM is skipped while an outer transaction is still open, since SQLite refuses
            // it inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // An empty list records that MessageDao needs no type converters.
        _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no FTS shadow tables and no views, `Message` is the only table watched for change
        // notifications.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Message");
    }

    @Override
    public MessageDao getMessageDao() {
        // Double-checked locking: once built, the fast path skips the lock, and the second check
        // inside the lock stops two racing threads from each creating a MessageDaoImpl.
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDaoImpl(this);
                }
                return _messageDao;
            }
        }
    }
}
