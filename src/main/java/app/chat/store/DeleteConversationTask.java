/*
 * Kotlin one-argument lambda that, when invoked, deletes one conversation's messages through the
 * repository's MessageDao; it ignores the invoke argument and returns Unit.
 */
package app.chat.store;

public final class DeleteConversationTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatRepository repository;
    public final String conversationId;

    public DeleteConversationTask(ChatRepository repository, String conversationId) {
        super(1);
        this.repository = repository;
        this.conversationId = conversationId;
    }

    @Override
    public Object invoke(Object receiver) {
        this.repository.dao.deleteConversation(this.conversationId);
        return kotlin.Unit.INSTANCE;
    }
}
