/*
 * Loads the unread messages for one conversation key through getUnreadMessages and posts them,
 * with onResult, to the repository's handler as a CallbackRunnable of kind 1, so the list is
 * handed over only after the query finishes.
 */
package app.chat.store;

import java.util.List;

public final class QueryByKeyTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatRepository repository;
    public final String key;
    public final kotlin.jvm.functions.Function1 onResult;

    @Override
    public Object invoke(Object asyncContext) {
        List data = this.repository.dao.getUnreadMessages(this.key);
        this.repository.handler.post(new CallbackRunnable(this.onResult, data, 1));
        return kotlin.Unit.INSTANCE;
    }

    public QueryByKeyTask(ChatRepository repository, String key, kotlin.jvm.functions.Function1 onResult) {
        super(1);
        this.repository = repository;
        this.key = key;
        this.onResult = onResult;
    }
}
