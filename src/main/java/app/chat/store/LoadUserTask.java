package app.chat.store;

import android.os.Handler;

import app.transfer.MultiTask;
import app.transfer.UserProfile;

/**
 * Loads one user on the background thread, then hands the result to the repository's handler, so
 * the callback runs on the handler's thread.
 */
public final class LoadUserTask extends ed.i_2 implements dd.l_2 {
    public final UserRepository repository;
    public final String userId;
    public final dd.l_2<UserProfile, xc.l_2> callback;

    public LoadUserTask(UserRepository repository, String userId, dd.l_2<? super UserProfile, xc.l_2> callback) {
        super(1);
        this.repository = repository;
        this.userId = userId;
        this.callback = (dd.l_2<UserProfile, xc.l_2>) callback;
    }

    @Override
    public Object j(Object receiver) {
        // The user may be null when no row matches; MultiTask receives it as is.
        UserProfile user = this.repository.dao.getUser(this.userId);
        UserRepository repo = this.repository;
        Handler handler = repo.handler;
        String id = this.userId;
        dd.l_2<UserProfile, xc.l_2> onLoaded = this.callback;
        handler.post(new MultiTask(user, repo, id, onLoaded));
        return xc.l_2.a;
    }
}
