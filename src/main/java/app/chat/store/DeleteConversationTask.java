package app.chat.store;

/**
 * Removes every message whose conversationId equals the id; a null id removes nothing.
 */
public final class DeleteConversationTask extends ed.i_2 implements dd.l_2 {
    public final ChatRepository repository;
    public final String conversationId;

    public DeleteConversationTask(ChatRepository repository, String conversationId) {
        super(1);
        this.repository = repository;
        this.conversationId = conversationId;
    }

    @Override
    public Object j(Object receiver) {
        this.repository.dao.deleteConversation(this.conversationId);
        return xc.l_2.a;
    }
}
