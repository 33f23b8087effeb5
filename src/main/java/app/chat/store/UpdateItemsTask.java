package app.chat.store;

import app.transfer.ActionRunnable;
import model.ChatMessage;

import java.util.Arrays;

public final class UpdateItemsTask extends ed.i_2 implements dd.l_2 {
    public final ChatRepository repository;
    public final ChatMessage[] items;
    public final dd.a_2 onDone;

    @Override
    public Object j(Object asyncContext) {
        this.repository.dao.insertMessages(Arrays.copyOf(this.items, this.items.length));
        this.repository.handler.post(new ActionRunnable(this.onDone, 2));
        return xc.l_2.a;
    }

    public UpdateItemsTask(ChatRepository repository, ChatMessage[] items, dd.a_2 onDone) {
        super(1);
        this.repository = repository;
        this.items = items;
        this.onDone = onDone;
    }
}
