package app.chat.store;

import android.app.Application;
import android.os.Handler;

import app.transfer.UserProfile;
import com.zennolin.db.UserDB;

import java.util.HashMap;

public final class UserRepository {
    public final Handler handler;
    public final UserDao dao;
    public final HashMap<String, UserProfile> cache;

    public UserRepository(Application application, Handler handler) {
        this.handler = handler;
        if (UserDB.instance == null) {
            synchronized (ed.p_2.a(UserDB.class)) {
                i1.u_2.a_2 builder = i1.t_2.a(application.getApplicationContext(), UserDB.class, "user");
                builder.c();
                UserDB.instance = (UserDB)builder.b();
            }
        }
        u3.k_2.e(UserDB.instance);
        this.dao = UserDB.instance.getUserDao();
        this.cache = new HashMap<>();
    }
}
