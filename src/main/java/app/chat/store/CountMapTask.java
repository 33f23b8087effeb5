package app.chat.store;

import app.transfer.UserProfile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CountMapTask extends ed.i_2 implements dd.l_2 {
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
            map.put(item, repository.dao.countUnread(item.userId));
        }
        this.repository.handler.post(new MapCallbackRunnable(this.onResult, map, 1));
        return xc.l_2.a;
    }

    public CountMapTask(List items, ChatRepository repository, dd.l_2 onResult) {
        super(1);
        this.items = items;
        this.repository = repository;
        this.onResult = onResult;
    }
}
