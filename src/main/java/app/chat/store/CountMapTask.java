/*
 * Counts unread messages per user through countUnread and posts the resulting user-to-count map to
 * onResult via the repository's handler, as a MapCallbackRunnable of kind 1.
 */
package app.chat.store;

import app.transfer.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CountMapTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final List items;
    public final ChatRepository repository;
    public final kotlin.jvm.functions.Function1 onResult;

    @Override
    public Object invoke(Object asyncContext) {
        HashMap map = new HashMap();
        Iterable itemList = this.items;
        ChatRepository repository = this.repository;
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) { User item = (User) iterator.next();
            // Unlike BuildMapTask, no user is skipped: whatever countUnread returns is stored, and
            // a user equal to an earlier one replaces its entry.
            map.put(item, repository.dao.countUnread(item.userId));
        }
        this.repository.handler.post(new MapCallbackRunnable(this.onResult, map, 1));
        return kotlin.Unit.INSTANCE;
    }

    public CountMapTask(List items, ChatRepository repository, kotlin.jvm.functions.Function1 onResult) {
        super(1);
        this.items = items;
        this.repository = repository;
        this.onResult = onResult;
    }
}
