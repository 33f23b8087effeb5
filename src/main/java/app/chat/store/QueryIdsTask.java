package app.chat.store;

import java.util.List;

public final class QueryIdsTask extends ed.i_2 implements dd.l_2 {
    public final ChatRepository repository;
    public final String key;
    public final dd.l_2 onResult;

    @Override
    public Object j(Object asyncContext) {
        List data = this.repository.dao.getReceivedIds(this.key);
        this.repository.handler.post(new CallbackRunnable(this.onResult, data, 2));
        return xc.l_2.a;
    }

    public QueryIdsTask(ChatRepository repository, String key, dd.l_2 onResult) {
        super(1);
        this.repository = repository;
        this.key = key;
        this.onResult = onResult;
    }
}
