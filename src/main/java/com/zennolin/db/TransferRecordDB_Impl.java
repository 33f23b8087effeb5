/*
 * Implements TransferRecordDB for Room by defining the `TransferItem` table, opening and checking
 * it through a RoomOpenHelper, tracking changes to it and handing out one shared TransferDao.
 * Room's init calls createOpenHelper; its delegate creates the table on a new file, compares the
 * stored schema with the expected one and passes open events on to registered callbacks.
 * clearAllTables uses the helper built there, so that helper must exist first, and the lazily
 * created DAO is shared by all callers of getTransferItemDao.
 */
package com.zennolin.db;

import android.content.Context;

import app.chat.store.TransferDao;
import app.chat.store.TransferItemDaoImpl;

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
public final class TransferRecordDB_Impl extends TransferRecordDB {
    // Volatile so that the unlocked read in getTransferItemDao never sees a half-built DAO
    // published by another thread.
    public volatile TransferDao _transferItemDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 3; an existing file stored with a lower version goes through migration
        // before it is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only `fromUserId` and `type` lack NOT NULL, and onValidateSchema marks exactly
                // those two with a false not-null flag; the two places have to agree or validation
                // fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TransferItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `isReceive` INTEGER NOT NULL, `path` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `fromUserId` TEXT, `error` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the same identity hash string that is passed to RoomOpenHelper
                // below, so any schema change has to update both.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ac59f43643f5d3be7009bd07eca14a1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `TransferItem`");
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
                // mDatabase is set before tracker setup and callbacks, so code reached from them
                // can already use this database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Each registered callback receives onOpen in list order.
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers once a migration has finished.
                DBUtil.dropFtsSyncTriggers(_db);
            }



            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTransferItem = new HashMap<String, TableInfo.Column>(12);
                // The fourth argument is the primary-key position: 1 for `id`, the only key
                // column, and 0 for every other column.
                _columnsTransferItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTransferItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTransferItem.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("directory", new TableInfo.Column("directory", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("isReceive", new TableInfo.Column("isReceive", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsTransferItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, 1));
                // The false not-null flag matches the nullable `fromUserId` column; the same holds
                // for `type` below.
                _columnsTransferItem.put("fromUserId", new TableInfo.Column("fromUserId", "TEXT", false, 0, null, 1));
                _columnsTransferItem.put("error", new TableInfo.Column("error", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTransferItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTransferItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTransferItem = new TableInfo("TransferItem", _columnsTransferItem, _foreignKeysTransferItem, _indicesTransferItem);
                // Loads the live table definition from the file; for example, a migration that
                // created `error` without NOT NULL makes equals return false here.
                final TableInfo _existingTransferItem = TableInfo.read(_db, "TransferItem");
                if (!_infoTransferItem.equals(_existingTransferItem)) {
                    // On mismatch, the message names the entity and shows both schemas so the
                    // differing column can be found.
                    return new RoomOpenHelper.ValidationResult(false, "TransferItem(com.zennolin.db.entity.TransferItem).\n"
                            + " Expected:\n" + _infoTransferItem + "\n"
                            + " Found:\n" + _existingTransferItem);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6ac59f43643f5d3be7009bd07eca14a1", "2dfad03155302e68befbffc33151a7cf");
        final Context _context = config.context;
        final String _name = config.name;
        // A null context is rejected with IllegalArgumentException before the helper factory is
        // reached.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The database file stays in the normal databases directory because noBackupDirectory is
        // false; config's factory builds the helper from this configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).noBackupDirectory(false).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread, because the delete, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Wrapping the DELETE in a transaction means a failure leaves every row in place.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TransferItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a FULL checkpoint moves WAL contents into the main file;
            // VACUUM then compacts it, but only when no outer transaction is still open, since
            // SQLite forbids VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // An empty list declares that TransferDao needs no type converters.
        _typeConvertersMap.put(TransferDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With empty shadow-table and view maps, `TransferItem` is the only table observed for
        // invalidation.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TransferItem");
    }

    @Override
    public TransferDao getTransferItemDao() {
        // First, unlocked check; once the DAO exists, callers return without taking the lock.
        if (_transferItemDao != null) {
            return _transferItemDao;
        } else {
            synchronized(this) {
                // The second check under the lock keeps two racing threads from each building a
                // TransferItemDaoImpl.
                if(_transferItemDao == null) {
                    _transferItemDao = new TransferItemDaoImpl(this);
                }
                return _transferItemDao;
            }
        }
    }
}
