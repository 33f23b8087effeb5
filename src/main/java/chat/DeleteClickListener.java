package chat;

import android.view.View;

import app.chat.store.ChatRepository;
import app.chat.store.InsertMessagesTask;
import app.chat.store.async.AsyncContext;

import com.zennolin.db.entity.ChatMessage;

import java.util.ArrayList;

/**
 * Toolbar delete: removes the selected messages from the open chat and from the database, then
 * leaves selection mode.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final ChatViewController panel;

    public DeleteClickListener(ChatViewController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ChatMessage> selected = new ArrayList<>(panel.getSelectedMessages());
        if (selected.isEmpty()) {
            return;
        }
        ChatRepository repository = panel.chatRepository;
        // InsertMessagesTask runs MessageDao.deleteMessages (rows are matched by id).
        AsyncContext.doAsync(repository, null,
                new InsertMessagesTask(repository, selected.toArray(new ChatMessage[0])), 1);
        panel.items.removeAll(selected);
        // clearSelection empties the selection, hides the toolbar and redraws the list.
        panel.clearSelection();
    }
}
