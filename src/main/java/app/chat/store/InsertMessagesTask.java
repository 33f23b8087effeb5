package app.chat.store;

import java.util.Arrays;

import fb.ChatMessage;

/**
 * Despite the name, this task deletes the given messages by id instead of inserting them.
 */
public final class InsertMessagesTask extends ed.i_2 implements dd.l_2 {
    public final ChatRepository repository;
    public final ChatMessage[] messages;

    public InsertMessagesTask(ChatRepository repository, ChatMessage[] messages) {
        super(1);
        this.repository = repository;
        this.messages = messages;
    }

    @Override
    public Object j(Object receiver) {
        MessageDao dao = this.repository.dao;
        ChatMessage[] items = this.messages;
        // The array is copied so the delete sees the messages as they were when the task was
        // built.
        dao.deleteMessages(Arrays.copyOf(items, items.length));
        return xc.l_2.a;
    }
}
