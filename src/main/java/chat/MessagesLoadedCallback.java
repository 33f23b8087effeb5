/*
 * Handles one page of older messages for the chat panel. The panel adds a DateHeader placeholder
 * before querying; this callback removes it, then either marks history as exhausted or appends the
 * page with day separators, and finally runs the panel's pending task. lastActionTime acts as the
 * offset of the next page: it grows by each page's size and becomes -1 when a page comes back
 * empty, which stops PanelRunnable from requesting more.
 */
package chat;

import app.transfer2.HistoryPage;

import com.zennolin.db.entity.ChatMessage;

import app.support.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class MessagesLoadedCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatViewController panel;
    public final HistoryPage.DateHeader message;

    public MessagesLoadedCallback(ChatViewController panel, HistoryPage.DateHeader message) {
        super(1);
        this.panel = panel;
        this.message = message;
    }

    @Override
    public Object invoke(Object obj) {
        Object lastMessageItem;
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        int indexOf = this.panel.items.indexOf(this.message);
        // A page whose placeholder is no longer listed belongs to a list that was emptied since
        // (Clear chat, Back, another conversation opened): it is dropped.
        if (indexOf < 0) {
            return kotlin.Unit.INSTANCE;
        }
        this.panel.items.remove(indexOf);
        this.panel.adapter.notifyItemRemoved(indexOf);
        if (list.isEmpty()) {
            // -1 tells PanelRunnable that no older messages remain; the pending task still runs
            // even when the conversation has no history.
            this.panel.lastActionTime = -1L;
            Runnable runnable2 = this.panel.pendingTask;
            if (runnable2 != null) {
                runnable2.run();
            }
        } else {
            // Example: 50 plus a page of 20 gives 70, the value passed to the next QueryListTask.
            this.panel.lastActionTime += list.size();
            ChatViewController chatViewController = this.panel;
            Objects.requireNonNull(chatViewController);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
            if (!list.isEmpty()) {
                // The previous page ended with a Date separator for its last day. It is taken off
                // so that separator can follow any messages of that same day in this page.
                if (kotlin.collections.CollectionsKt.lastOrNull(chatViewController.items) instanceof Date) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatViewController.items, "$this$removeLast");
                    if (chatViewController.items.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    chatViewController.items.remove(kotlin.collections.CollectionsKt.getLastIndex(chatViewController.items));
                }
                Object lastItem = kotlin.collections.CollectionsKt.lastOrNull(chatViewController.items);
                if (lastItem == null || !(lastItem instanceof ChatMessage)) {
                    lastMessageItem = null;
                } else {
                    lastMessageItem = lastItem;
                }
                ChatMessage lastMessage = (ChatMessage) lastMessageItem;
                int i = 0;
                // Each day's Date row follows its messages. The first loaded message gets a
                // separator for the previous tail's day if the days differ, and a separator for a
                // message's own day goes after it when its successor falls on another day.
                // Example: tail Mon, page Mon, Sun, Sun gives Mon, Mon, Date(Mon), Sun, Sun,
                // Date(Sun).
                for (Object item : list) {
                    int i2 = i + 1;
                    ChatMessage loadedMessage = (ChatMessage) item;
                    if (!(lastMessage == null || i != 0
                            || DateUtils.isSameDay(loadedMessage.timestamp, lastMessage.timestamp))) {
                        chatViewController.items.add(new Date(lastMessage.timestamp));
                    }
                    ChatMessage nextMessage = (ChatMessage) kotlin.collections.CollectionsKt.getOrNull(list, i2);
                    chatViewController.items.add(loadedMessage);
                    if (!(nextMessage == null
                            || DateUtils.isSameDay(loadedMessage.timestamp, nextMessage.timestamp))) {
                        chatViewController.items.add(new Date(loadedMessage.timestamp));
                    }
                    i = i2;
                }
                Object tail = kotlin.collections.CollectionsKt.lastOrNull(chatViewController.items);
                // A closing separator labels the last day; the next page removes it again.
                if (tail != null && (tail instanceof ChatMessage)) {
                    chatViewController.items.add(new Date(((ChatMessage) tail).timestamp));
                }
            }
            // Rows were removed and added near the tail, so the whole list is refreshed.
            this.panel.adapter.notifyDataSetChanged();
            Runnable runnable3 = this.panel.pendingTask;
            if (runnable3 != null) {
                runnable3.run();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
