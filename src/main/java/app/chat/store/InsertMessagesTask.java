/*
 * Kotlin one-argument lambda that, when invoked, passes its held message array to the repository
 * DAO's deleteMessages; it ignores the invoke argument and returns Unit.
 */
package app.chat.store;

import java.util.Arrays;

import com.zennolin.db.entity.ChatMessage;

public final class InsertMessagesTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatRepository repository;
    public final ChatMessage[] messages;

    public InsertMessagesTask(ChatRepository repository, ChatMessage[] messages) {
        super(1);
        this.repository = repository;
        this.messages = messages;
    }

    @Override
    public Object invoke(Object receiver) {
        MessageDao dao = this.repository.dao;
        ChatMessage[] items = this.messages;
        // Arrays.copyOf hands the DAO a new array of the same length and the same elements, so
        // changes the DAO makes to its varargs array don't reach the messages field.
        dao.deleteMessages(Arrays.copyOf(items, items.length));
        return kotlin.Unit.INSTANCE;
    }
}
