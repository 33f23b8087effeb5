/*
 * Runs the DAO's markReceivedAsRead for the conversation key given to ChatRepository.deleteByKey;
 * it posts nothing back, so callers get no signal when it finishes.
 */
package app.chat.store;

public final class DeleteByKeyTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatRepository repository;
    public final String key;

    @Override
    public Object invoke(Object asyncContext) {
        this.repository.dao.markReceivedAsRead(this.key);
        return kotlin.Unit.INSTANCE;
    }

    public DeleteByKeyTask(ChatRepository repository, String key) {
        super(1);
        this.repository = repository;
        this.key = key;
    }
}
