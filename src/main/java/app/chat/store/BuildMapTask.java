/*
 * Builds a map from each given user to their latest chat message, shortened for preview, and hands
 * it over on the repository's handler thread. invoke runs the DAO lookups, trims the texts, then
 * posts a MapCallbackRunnable of kind 0 carrying onResult and the map.
 */
package app.chat.store;

import app.transfer.User;
import com.zennolin.db.entity.ChatMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BuildMapTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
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
            // Only the first row of getLastMessage counts; users with no rows get no entry at all.
            ChatMessage message = (ChatMessage) kotlin.collections.CollectionsKt.firstOrNull(repository.dao.getLastMessage(item.userId));
            if (message == null) {
                continue;
            }
            map.put(item, message);
        }
        // Cuts each text in place to at most 10 characters, e.g. "Hello world!" becomes "Hello
        // worl"; shorter texts stay whole.
        for (Map.Entry entry : (Iterable<Map.Entry>)map.entrySet()) {
            ((ChatMessage) entry.getValue()).text = kotlin.text.StringsKt.take(((ChatMessage) entry.getValue()).text, 10);
        }
        this.repository.handler.post(new MapCallbackRunnable(this.onResult, map, 0));
        return kotlin.Unit.INSTANCE;
    }

    public BuildMapTask(List items, ChatRepository repository, kotlin.jvm.functions.Function1 onResult) {
        super(1);
        this.items = items;
        this.repository = repository;
        this.onResult = onResult;
    }
}
