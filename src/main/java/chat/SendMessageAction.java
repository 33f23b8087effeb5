/*
 * Applies one incoming chat message to the controller. It finds the listed user whose id equals
 * the message's conversation id, stores the message, updates that user's last message and raises
 * the unread count. It then either shows the message in the open chat panel or, when that chat is
 * not open, refreshes the unread badge and builds a notification from the stored messages. Finally
 * it reports a CHAT_SENT event carrying the message id. A message whose conversation matches no
 * listed user is ignored entirely, event included.
 */
package chat;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.store.ChatRepository;
import app.chat.store.QueryByKeyTask;

import app.transfer.User;

import com.zennolin.R;

import com.zennolin.db.entity.ChatMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class SendMessageAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ChatController controller;
    public final ChatMessage message;
    public final boolean isGroup;
    public final User user;

    @Override
    public Object invoke() {
        ChatController chatController = this.controller;
        String str = this.message.conversationId;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("", "name");
        Iterator<Object> it = chatController.items.iterator();
        User userProfile;
        // Linear search over items, which mix users with other row types; only User rows with an
        // equal userId match, and the first match wins.
        while (true) {
            if (!it.hasNext()) {
                userProfile = null;
                break;
            }
            Object next = it.next();
            if ((next instanceof User) && kotlin.jvm.internal.Intrinsics.areEqual(((User) next).userId, str)) {
                userProfile = (User) next;
                break;
            }
        }
        if (userProfile != null) {
            ChatController chatController2 = this.controller;
            chatController2.storeNewMessage(userProfile);
            chatController2.updateLastMessage(userProfile, this.message);
            HashMap<User, Integer> hashMap = chatController2.unreadCounts;
            Integer count = hashMap.get(userProfile);
            // A user without a count starts at 0, so the first message stores 1.
            if (count == null) {
                count = 0;
            }
            hashMap.put(userProfile, Integer.valueOf(count.intValue() + 1));
            // The count is raised even for an open chat; that branch then calls markMessagesSeen.
            if (chatController2.isChatOpenWith(userProfile)) {
                ChatViewController chatViewController = chatController2.overlay;
                if (chatViewController != null) {
                    ChatMessage chatMessage = this.message;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatMessage, "message");
                    // Index 0 holds the newest message, matching the newest-first order of loaded
                    // pages.
                    chatViewController.items.add(0, chatMessage);
                    chatViewController.adapter.notifyItemInserted(0);
                    // A value of -1, meaning history is exhausted, is left unchanged.
                    if (chatViewController.lastActionTime >= 0) chatViewController.lastActionTime++; // older pages start one further
                    ((RecyclerView) chatViewController.view.findViewById(R.id.user_recycler_view)).scrollToPosition(0);
                    chatViewController.markMessagesSeen();
                }
            } else {
                chatController2.updateUnreadCount(userProfile, null);
                ChatController chatController3 = this.controller;
                ChatRepository chatRepository = chatController3.store;
                String str2 = userProfile.userId;
                ChatNotificationBuilder chatNotificationBuilder =
                        new ChatNotificationBuilder(chatController3, userProfile, this.isGroup);
                Objects.requireNonNull(chatRepository);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "id");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatNotificationBuilder, "onComplete");
                // The notification is built later from the store's result by
                // ChatNotificationBuilder, with this action's group flag choosing the channel.
                app.chat.store.async.AsyncContext.doAsync(chatRepository, null,
                        new QueryByKeyTask(chatRepository, str2, chatNotificationBuilder), 1);
            }
            // The event goes to this.user, the user passed in at construction, not the matched
            // conversation user.
            this.controller.sendChatEvent(this.user, "CHAT_SENT",
                    kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] {new kotlin.Pair<>("KEY_CHAT_MESSAGE_ID", this.message.id)}));
        }
        return kotlin.Unit.INSTANCE;
    }

    public SendMessageAction(ChatController controller, ChatMessage message, User user, boolean isGroup) {
        super(0);
        this.controller = controller;
        this.message = message;
        this.user = user;
        this.isGroup = isGroup;
    }
}
