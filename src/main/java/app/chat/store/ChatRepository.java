package app.chat.store;

import android.app.Application;
import android.os.Handler;

import com.zennolin.db.ChatDB;

public final class ChatRepository {
    public final Handler handler;
    public final MessageDao dao;

    public ChatRepository(Application application, Handler handler) {
        this.handler = handler;
        if (ChatDB.instance == null) {
            synchronized (ed.p_2.a(ChatDB.class)) {
                i1.u_2.a_2 builder = i1.t_2.a(application.getApplicationContext(), ChatDB.class, "chat.db");
                builder.c();
                ChatDB.instance = (ChatDB)builder.b();
            }
        }
        u3.k_2.e(ChatDB.instance);
        dao = ChatDB.instance.getMessageDao();
    }
}
