/*
 * Kotlin one-argument lambda that reads the active-user list through the repository's DAO. It
 * posts that list with the callback to the repository's Handler, so the callback receives the list
 * on that handler's thread.
 */
package app.chat.store;

import android.os.Handler;

import app.transfer.User;

import java.util.List;

public final class LoadUsersTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final UserRepository repository;
    public final kotlin.jvm.functions.Function1<List<User>, kotlin.Unit> callback;

    public LoadUsersTask(UserRepository repository, kotlin.jvm.functions.Function1<? super List<User>, kotlin.Unit> callback) {
        super(1);
        this.repository = repository;
        this.callback = (kotlin.jvm.functions.Function1<List<User>, kotlin.Unit>) (kotlin.jvm.functions.Function1) callback;
    }

    @Override
    public Object invoke(Object receiver) {
        List<User> users = this.repository.dao.getActiveUsers();
        Handler handler = this.repository.handler;
        kotlin.jvm.functions.Function1<List<User>, kotlin.Unit> onLoaded = this.callback;
        // Kind 3 matches no case in CallbackRunnable, so run takes the default branch, which
        // invokes the callback with users like every other branch.
        handler.post(new CallbackRunnable(onLoaded, users, 3));
        return kotlin.Unit.INSTANCE;
    }
}
