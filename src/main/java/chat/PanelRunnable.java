package chat;

import android.view.View;
import android.view.ViewGroup;

import app.chat.store.ChatRepository;
import app.chat.store.QueryListTask;

import app.transfer2.HistoryPage;

import util.ViewAnimations;

import java.util.Objects;

/**
 * kind 0 brings the chat panel to the front and fades it in; any other kind loads the next page of
 * older messages.
 */
public final class PanelRunnable implements Runnable {
    public final int kind;
    public final ChatViewController panel;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatViewController chatViewController = panel;
                u3.k_2.g(chatViewController, "this$0");
                ViewGroup viewGroup = chatViewController.container;
                View view = chatViewController.view;
                PanelRevealAction revealAction = new PanelRevealAction(chatViewController);
                u3.k_2.g(viewGroup, "<this>");
                u3.k_2.g(view, "view");
                // Removing and then adding the view puts it on top of its siblings.
                viewGroup.removeView(view);
                viewGroup.addView(view);
                // Alpha is set to 0 first so that the 300 ms fade starts from fully transparent.
                view.setAlpha(0.0f);
                ViewAnimations.fadeIn(view, 300L, revealAction);
                chatViewController.selecting = true;
                chatViewController.pendingTask = null;
                break;
            }
            default: {
                ChatViewController chatViewController2 = panel;
                u3.k_2.g(chatViewController2, "this$0");
                // -1 means that history is used up, so no more requests are made.
                if (chatViewController2.lastActionTime != -1) {
                    // A placeholder row is shown as a loading marker until MessagesLoadedCallback
                    // removes it.
                    HistoryPage.DateHeader dateHeader = new HistoryPage.DateHeader();
                    chatViewController2.items.add(dateHeader);
                    chatViewController2.adapter.f(chatViewController2.items.size() - 1);
                    ChatRepository chatRepository = chatViewController2.chatRepository;
                    String str = chatViewController2.getCurrentUser().userId;
                    int i2 = chatViewController2.maxMessages;
                    long j = chatViewController2.lastActionTime;
                    MessagesLoadedCallback messagesLoadedCallback =
                            new MessagesLoadedCallback(chatViewController2, dateHeader);
                    Objects.requireNonNull(chatRepository);
                    u3.k_2.g(str, "id");
                    de.b_2.a(chatRepository, null, new QueryListTask(chatRepository, str, i2, j,
                            messagesLoadedCallback), 1);
                    break;
                }
                break;
            }
        }
    }

    public PanelRunnable(ChatViewController panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }
}
