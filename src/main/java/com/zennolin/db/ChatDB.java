/*
 * Room database type exposing a MessageDao and a static shared-instance slot.
 */
package com.zennolin.db;

import app.chat.store.MessageDao;

import androidx.room.RoomDatabase;

public abstract class ChatDB extends RoomDatabase {
    public static ChatDB instance;

    public abstract MessageDao getMessageDao();
}
