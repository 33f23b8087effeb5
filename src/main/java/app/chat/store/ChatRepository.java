/*
 * Gives the chat screens asynchronous access to the chat message store. Each public method wraps a
 * task that calls the shared MessageDao through AsyncContext.doAsync, and tasks that return data
 * post their result back through the handler given here. The tasks read the DAO and handler fields
 * directly, so both must be set before any task runs, which the constructor ensures.
 */
package app.chat.store;

import android.app.Application;
import android.os.Handler;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennolin.db.ChatDB;
import com.zennolin.db.entity.ChatMessage;

import app.chat.store.async.AsyncContext;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatRepository {
    public final Handler handler;
    public final MessageDao dao;

    public ChatRepository(Application application, Handler handler) {
        this.handler = handler;
        if (ChatDB.instance == null) {
            synchronized (kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ChatDB.class)) {
                RoomDatabase.Builder<ChatDB> builder = Room.databaseBuilder(application.getApplicationContext(), ChatDB.class, "chat.db");
                // With no migration path, Room drops and recreates the tables on a schema change,
                // so stored messages are lost rather than the open failing.
                builder.fallbackToDestructiveMigration();
                ChatDB.instance = (ChatDB)builder.build();
            }
        }
        // Throws if the shared instance is still null here.
        kotlin.jvm.internal.Intrinsics.checkNotNull(ChatDB.instance);
        dao = ChatDB.instance.getMessageDao();
    }

    /**
     * Stores the message off the main thread, then runs onDone on the handler's thread.
     */
    public final void updateItems(ChatMessage message, Function0<Unit> onDone) {
        AsyncContext.doAsync(this, null, new UpdateItemsTask(this, new ChatMessage[] {message}, onDone), 1);
    }

    /**
     * Loads the ids of the messages received in this conversation and hands them to onResult on
     * the handler's thread.
     */
    public final void queryIds(String userId, Function1<? super List<Long>, Unit> onResult) {
        AsyncContext.doAsync(this, null, new QueryIdsTask(this, userId, onResult), 1);
    }

    /**
     * Marks the messages received in this conversation as seen (status 2); see DeleteByKeyTask.
     */
    public final void deleteByKey(String userId) {
        AsyncContext.doAsync(this, null, new DeleteByKeyTask(this, userId), 1);
    }
}
