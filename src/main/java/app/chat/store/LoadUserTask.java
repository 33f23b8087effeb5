/*
 * Kotlin one-argument lambda that looks up one user by id through the repository's DAO. It then
 * posts a MultiTask carrying the result, the repository, the id and the callback to the
 * repository's Handler, so the follow-up runs on that handler's thread rather than the lookup
 * thread.
 */
package app.chat.store;

import android.os.Handler;

import app.transfer.MultiTask;
import app.transfer.User;

public final class LoadUserTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final UserRepository repository;
    public final String userId;
    public final kotlin.jvm.functions.Function1<User, kotlin.Unit> callback;

    public LoadUserTask(UserRepository repository, String userId, kotlin.jvm.functions.Function1<? super User, kotlin.Unit> callback) {
        super(1);
        this.repository = repository;
        this.userId = userId;
        // The unchecked cast narrows the wildcard callback type to the field's exact type; because
        // of erasure it does nothing at runtime.
        this.callback = (kotlin.jvm.functions.Function1<User, kotlin.Unit>) callback;
    }

    @Override
    public Object invoke(Object receiver) {
        User user = this.repository.dao.getUser(this.userId);
        UserRepository repo = this.repository;
        Handler handler = repo.handler;
        String id = this.userId;
        kotlin.jvm.functions.Function1<User, kotlin.Unit> onLoaded = this.callback;
        handler.post(new MultiTask(user, repo, id, onLoaded));
        return kotlin.Unit.INSTANCE;
    }
}
