/*
 * Background half of ChatRepository.updateItems: inserts the messages through insertMessages, then
 * posts a CallbackRunnable of kind 2 carrying onDone to the repository's handler.
 */
package app.chat.store;

import app.transfer.CallbackRunnable;
import com.zennolin.db.entity.ChatMessage;

import java.util.Arrays;

public final class UpdateItemsTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatRepository repository;
    public final ChatMessage[] items;
    public final kotlin.jvm.functions.Function0 onDone;

    @Override
    public Object invoke(Object asyncContext) {
        this.repository.dao.insertMessages(Arrays.copyOf(this.items, this.items.length));
        // Posted only after the insert call returns, so onDone cannot run before the rows are
        // written; if the insert throws, nothing is posted.
        this.repository.handler.post(new CallbackRunnable(this.onDone, 2));
        return kotlin.Unit.INSTANCE;
    }

    public UpdateItemsTask(ChatRepository repository, ChatMessage[] items, kotlin.jvm.functions.Function0 onDone) {
        super(1);
        this.repository = repository;
        this.items = items;
        this.onDone = onDone;
    }
}
