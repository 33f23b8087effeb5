package com.zennolin.db;

import android.content.Context;

import app.chat.store.TransferDao;
import app.chat.store.TransferItemDaoImpl;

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
public final class TransferRecordDB_Impl extends TransferRecordDB {
    public volatile TransferDao _transferItemDao;

    @Override
    public DbHelper createOpenHelper(DatabaseConfig config) {
        // Schema version 3; the string after the callback must equal the identity hash written to
        // room_master_table.
        final GifClickListener _openCallback = new GifClickListener(config, new GifClickListener.Callback(3) {
            @Override
            public void createAllTables(DbConnection _db) {
                // fromUserId and type may hold NULL; every other column is NOT NULL, matching the
                // validation map.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TransferItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `isReceive` INTEGER NOT NULL, `path` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `fromUserId` TEXT, `error` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash and is overwritten on each create, so there is
                // only ever one such row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ac59f43643f5d3be7009bd07eca14a1')");
            }

            @Override
            public void dropAllTables(DbConnection _db) {
                // Only TransferItem is dropped; the master table remains and its hash is rewritten
                // on the next create.
                _db.execSQL("DROP TABLE IF EXISTS `TransferItem`");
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
                // Stored before the tracker is set up and the callbacks get onOpen, so they find
                // the connection ready.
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
                // Runs after migration steps and before validation.
                DbUtil.postMigrate(_db);
            }



            @Override
            public GifClickListener.ValidationResult onValidateSchema(DbConnection _db) {
                // Capacity 12 matches the twelve columns of TransferItem.
                final HashMap<String, ProgressListener.Column> _columnsTransferItem = new HashMap<String, ProgressListener.Column>(12);
                _columnsTransferItem.put("id", new ProgressListener.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTransferItem.put("name", new ProgressListener.Column("name", "TEXT", true, 0, null, 1));
                _columnsTransferItem.put("size", new ProgressListener.Column("size", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("directory", new ProgressListener.Column("directory", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("isReceive", new ProgressListener.Column("isReceive", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("path", new ProgressListener.Column("path", "TEXT", true, 0, null, 1));
                _columnsTransferItem.put("timestamp", new ProgressListener.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("isCompleted", new ProgressListener.Column("isCompleted", "INTEGER", true, 0, null, 1));
                // false marks fromUserId as nullable, as in the CREATE statement; type is handled
                // the same way below.
                _columnsTransferItem.put("fromUserId", new ProgressListener.Column("fromUserId", "TEXT", false, 0, null, 1));
                _columnsTransferItem.put("error", new ProgressListener.Column("error", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("downloaded", new ProgressListener.Column("downloaded", "INTEGER", true, 0, null, 1));
                _columnsTransferItem.put("type", new ProgressListener.Column("type", "TEXT", false, 0, null, 1));
                final HashSet<ProgressListener.ForeignKey> _foreignKeysTransferItem = new HashSet<ProgressListener.ForeignKey>(0);
                final HashSet<ProgressListener.Index> _indicesTransferItem = new HashSet<ProgressListener.Index>(0);
                final ProgressListener _infoTransferItem = new ProgressListener("TransferItem", _columnsTransferItem, _foreignKeysTransferItem, _indicesTransferItem);
                final ProgressListener _existingTransferItem = ProgressListener.read(_db, "TransferItem");
                // Also fails when the table read back differs in a single column's nullability or
                // type.
                if (!_infoTransferItem.equals(_existingTransferItem)) {
                    return new GifClickListener.ValidationResult(false, "TransferItem(com.zennolin.db.entity.TransferItem).\n"
                            + " Expected:\n" + _infoTransferItem + "\n"
                            + " Found:\n" + _existingTransferItem);
                }
                return new GifClickListener.ValidationResult(true, null);
            }
        }, "6ac59f43643f5d3be7009bd07eca14a1", "2dfad03155302e68befbffc33151a7cf");
        final Context _context = config.context;
        final String _name = config.name;
        // A missing context stops helper creation before the factory is called.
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
        // TransferDao needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(TransferDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Changes are tracked on TransferItem only.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TransferItem");
    }

    @Override
    public TransferDao getTransferItemDao() {
        // Lazy singleton per database instance; the volatile field keeps the unlocked check
        // correct.
        if (_transferItemDao != null) {
            return _transferItemDao;
        } else {
            synchronized(this) {
                if(_transferItemDao == null) {
                    _transferItemDao = new TransferItemDaoImpl(this);
                }
                return _transferItemDao;
            }
        }
    }
}
