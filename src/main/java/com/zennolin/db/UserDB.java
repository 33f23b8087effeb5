/*
 * Room database type exposing a UserDao and a static shared-instance slot.
 */
package com.zennolin.db;

import app.chat.store.UserDao;

import androidx.room.RoomDatabase;

public abstract class UserDB extends RoomDatabase {
    public static UserDB instance;
    public abstract UserDao getUserDao();
}
