/*
 * Room database type exposing a TransferDao through getTransferItemDao and a static
 * shared-instance slot.
 */
package com.zennolin.db;

import app.chat.store.TransferDao;

import androidx.room.RoomDatabase;

public abstract class TransferRecordDB extends RoomDatabase {
    public static TransferRecordDB instance;

    public abstract TransferDao getTransferItemDao();
}
