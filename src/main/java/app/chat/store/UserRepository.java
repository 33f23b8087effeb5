/*
 * Gives asynchronous access to stored users and keeps an in-memory cache of users already loaded.
 * The constructor opens the shared UserDB, building it on first use. loadUser reads through the
 * DAO away from the caller, then updates the cache and calls back inside a runnable posted to the
 * handler.
 */
package app.chat.store;

import android.app.Application;
import android.os.Handler;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.transfer.User;
import com.zennolin.db.UserDB;

import app.chat.store.async.AsyncContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class UserRepository {
    public final Handler handler;
    public final UserDao dao;
    public final HashMap<String, User> cache;

    public UserRepository(Application application, Handler handler) {
        this.handler = handler;
        if (UserDB.instance == null) {
            synchronized (kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserDB.class)) {
                RoomDatabase.Builder<UserDB> builder = Room.databaseBuilder(application.getApplicationContext(), UserDB.class, "user");
                // On a schema change without a migration, Room rebuilds the database and discards
                // stored users.
                builder.fallbackToDestructiveMigration();
                UserDB.instance = (UserDB)builder.build();
            }
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(UserDB.instance);
        this.dao = UserDB.instance.getUserDao();
        this.cache = new HashMap<>();
    }

    /**
     * Reads one user off the main thread; the user (or null when unknown) goes into the cache and
     * then to the callback on the handler's thread.
     */
    public final void loadUser(String userId, Function1<? super User, Unit> callback) {
        // The body of LoadUserTask and MultiTask kind 3, written here so that the user store does
        // not wait on the pages that MultiTask also serves.
        AsyncContext.doAsync(this, null, context -> {
            User user = dao.getUser(userId);
            // The cache is written only inside this posted runnable, so every write happens on the
            // handler's thread.
            handler.post(() -> {
                // Unknown users are not cached, so a later load asks the DAO again.
                if (user != null) {
                    cache.put(userId, user);
                }
                callback.invoke(user);
            });
            return Unit.INSTANCE;
        }, 1);
    }
}
