/*
 * Fetches one page of messages for a conversation via getMessagesPage and posts the list with
 * onResult to the repository's handler as a CallbackRunnable of kind 0.
 */
package app.chat.store;

import java.util.List;

public final class QueryListTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatRepository repository;
    public final String key;
    public final int page;
    public final long since;
    public final kotlin.jvm.functions.Function1 onResult;

    @Override
    public Object invoke(Object asyncContext) {
        // key, page and since go to the DAO exactly as the caller gave them; no bounds are checked
        // here.
        List data = this.repository.dao.getMessagesPage(this.key, this.page, this.since);
        this.repository.handler.post(new CallbackRunnable(this.onResult, data, 0));
        return kotlin.Unit.INSTANCE;
    }

    public QueryListTask(ChatRepository repository, String key, int page, long since, kotlin.jvm.functions.Function1 onResult) {
        super(1);
        this.repository = repository;
        this.key = key;
        this.page = page;
        this.since = since;
        this.onResult = onResult;
    }
}
