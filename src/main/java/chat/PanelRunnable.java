/*
 * Runnable with two behaviours for a chat panel, picked by kind. Kind 0 brings the panel's view to
 * the front of its container and fades it in; any other kind requests the next page of older
 * messages. The paging branch adds a DateHeader placeholder and queries the store asynchronously,
 * and MessagesLoadedCallback later removes the placeholder and updates lastActionTime.
 */
package chat;

import android.view.View;
import android.view.ViewGroup;

import app.chat.store.ChatRepository;
import app.chat.store.QueryListTask;

import app.transfer2.HistoryPage;

import app.ui.ViewAnimations;

import java.util.Objects;

public final class PanelRunnable implements Runnable {
    public final int kind;
    public final ChatViewController panel;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatViewController chatViewController = panel;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatViewController, "this$0");
                ViewGroup viewGroup = chatViewController.container;
                View view = chatViewController.view;
                PanelRevealAction revealAction = new PanelRevealAction(chatViewController);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "<this>");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
                // Removing and re-adding moves the view to the end of the container's children,
                // where it draws above its siblings; alpha 0 keeps it hidden until the fade
                // starts.
                viewGroup.removeView(view);
                viewGroup.addView(view);
                view.setAlpha(0.0f);
                ViewAnimations.fadeSlideIn(viewGroup, view, 300L, revealAction);
                chatViewController.selecting = true;
                // Clearing pendingTask makes this reveal run once, although MessagesLoadedCallback
                // runs pendingTask after each page.
                chatViewController.pendingTask = null;
                break;
            }
            default: {
                ChatViewController chatViewController2 = panel;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatViewController2, "this$0");
                // -1 means an earlier page came back empty, so no request is made and no
                // placeholder is added.
                if (chatViewController2.lastActionTime != -1) {
                    HistoryPage.DateHeader dateHeader = new HistoryPage.DateHeader();
                    // The placeholder row sits at the end while loading; MessagesLoadedCallback
                    // finds it again by indexOf.
                    chatViewController2.items.add(dateHeader);
                    chatViewController2.adapter.notifyItemInserted(chatViewController2.items.size() - 1);
                    ChatRepository chatRepository = chatViewController2.chatRepository;
                    String str = chatViewController2.getCurrentUser().userId;
                    int i2 = chatViewController2.maxMessages;
                    long j = chatViewController2.lastActionTime;
                    MessagesLoadedCallback messagesLoadedCallback =
                            new MessagesLoadedCallback(chatViewController2, dateHeader);
                    Objects.requireNonNull(chatRepository);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "id");
                    app.chat.store.async.AsyncContext.doAsync(chatRepository, null, new QueryListTask(chatRepository, str, i2, j,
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
