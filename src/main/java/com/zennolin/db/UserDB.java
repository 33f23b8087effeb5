package com.zennolin.db;

import app.chat.store.UserDao;

import app.media.task.UploadRunnable;

/**
 * Holds the shared static handle for this database; the field is not set anywhere in this class.
 */
public abstract class UserDB extends UploadRunnable {
    public static UserDB instance;
    public abstract UserDao getUserDao();
}
