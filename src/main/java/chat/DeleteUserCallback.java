/*
 * Carries out a confirmed user deletion. It drops the user's cached last message, queues
 * asynchronous deletion of the conversation by user id and of the user record, then removes the
 * user's row from the controller's list. The row goes at once, without waiting for the store
 * tasks.
 */
package chat;

import app.chat.store.ChatRepository;
import app.chat.store.DeleteConversationTask;
import app.chat.store.DeleteItemTask;
import app.chat.store.UserRepository;

import app.transfer.User;

import java.util.Objects;

public final class DeleteUserCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatController controller;
    public final User user;

    @Override
    public Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.controller.lastMessages.remove(this.user);
            ChatRepository chatRepository = this.controller.store;
            String str = this.user.userId;
            Objects.requireNonNull(chatRepository);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "userId");
            app.chat.store.async.AsyncContext.doAsync(chatRepository, null, new DeleteConversationTask(chatRepository, str), 1);
            UserRepository userRepository = this.controller.repository;
            User userProfile = this.user;
            Objects.requireNonNull(userRepository);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userProfile, "user");
            app.chat.store.async.AsyncContext.doAsync(userRepository, null, new DeleteItemTask(userRepository, userProfile), 1);
            // indexOf relies on User equality. When the user is no longer listed (-1) the adapter
            // is not notified; otherwise notifyItemRemoved with the exact index keeps the other
            // rows' positions in step.
            int indexOf = this.controller.items.indexOf(this.user);
            if (indexOf != -1) {
                this.controller.items.remove(indexOf);
                this.controller.adapter.notifyItemRemoved(indexOf);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public DeleteUserCallback(ChatController controller, User user) {
        super(1);
        this.controller = controller;
        this.user = user;
    }
}
