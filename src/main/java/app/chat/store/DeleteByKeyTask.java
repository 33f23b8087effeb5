package app.chat.store;

public final class DeleteByKeyTask extends ed.i_2 implements dd.l_2 {
    public final ChatRepository repository;
    public final String key;

    @Override
    public Object j(Object asyncContext) {
        this.repository.dao.markReceivedAsRead(this.key);
        return xc.l_2.a;
    }

    public DeleteByKeyTask(ChatRepository repository, String key) {
        super(1);
        this.repository = repository;
        this.key = key;
    }
}
