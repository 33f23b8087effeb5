package app.chat.store;

import java.util.List;

public final class QueryListTask extends ed.i_2 implements dd.l_2 {
    public final ChatRepository repository;
    public final String key;
    public final int page;
    public final long since;
    public final dd.l_2 onResult;

    @Override
    public Object j(Object asyncContext) {
        List data = this.repository.dao.getMessagesPage(this.key, this.page, this.since);
        this.repository.handler.post(new CallbackRunnable(this.onResult, data, 0));
        return xc.l_2.a;
    }

    public QueryListTask(ChatRepository repository, String key, int page, long since, dd.l_2 onResult) {
        super(1);
        this.repository = repository;
        this.key = key;
        this.page = page;
        this.since = since;
        this.onResult = onResult;
    }
}
