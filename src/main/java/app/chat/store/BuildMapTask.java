package app.chat.store;

import app.transfer.UserProfile;
import model.ChatMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BuildMapTask extends ed.i_2 implements dd.l_2 {
    public final List items;
    public final ChatRepository repository;
    public final dd.l_2 onResult;

    @Override
    public Object j(Object asyncContext) {
        HashMap map = new HashMap();
        Iterable itemList = this.items;
        ChatRepository repository = this.repository;
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) { UserProfile item = (UserProfile) iterator.next();
            ChatMessage message = (ChatMessage) yc.j_2.C(repository.dao.getLastMessage(item.userId));
            if (message == null) {
                continue;
            }
            map.put(item, message);
        }
        for (Map.Entry entry : (Iterable<Map.Entry>)map.entrySet()) {
            ((ChatMessage) entry.getValue()).code = j.k_2.F(((ChatMessage) entry.getValue()).code, 10);
        }
        this.repository.handler.post(new MapCallbackRunnable(this.onResult, map, 0));
        return xc.l_2.a;
    }

    public BuildMapTask(List items, ChatRepository repository, dd.l_2 onResult) {
        super(1);
        this.items = items;
        this.repository = repository;
        this.onResult = onResult;
    }
}
