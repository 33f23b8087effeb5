package app.chat.store;

import android.os.Handler;

import app.transfer.UserProfile;

import java.util.List;

/**
 * Reads the active users off the handler's thread, then posts the callback to the handler with the
 * list, which may be empty.
 */
public final class LoadUsersTask extends ed.i_2 implements dd.l_2 {
    public final UserRepository repository;
    public final dd.l_2<List<UserProfile>, xc.l_2> callback;

    public LoadUsersTask(UserRepository repository, dd.l_2<? super List<UserProfile>, xc.l_2> callback) {
        super(1);
        this.repository = repository;
        this.callback = (dd.l_2<List<UserProfile>, xc.l_2>) (dd.l_2) callback;
    }

    @Override
    public Object j(Object receiver) {
        List<UserProfile> users = this.repository.dao.getActiveUsers();
        Handler handler = this.repository.handler;
        dd.l_2<List<UserProfile>, xc.l_2> onLoaded = this.callback;
        // Kind 3 falls to the default branch of CallbackRunnable.
        handler.post(new CallbackRunnable(onLoaded, users, 3));
        return xc.l_2.a;
    }
}
