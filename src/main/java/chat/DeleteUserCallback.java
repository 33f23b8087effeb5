package chat;

import app.chat.store.ChatRepository;
import app.chat.store.DeleteConversationTask;
import app.chat.store.DeleteItemTask;
import app.chat.store.UserRepository;

import app.transfer.UserProfile;

import java.util.Objects;

/**
 * Runs with the confirm dialog's result. On true it drops the user's last message, starts deletion
 * of the conversation and of the user record, then removes the row.
 */
public final class DeleteUserCallback extends ed.i_2 implements dd.l_2 {
    public final ChatController controller;
    public final UserProfile user;

    @Override
    public Object j(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            // Removed first so that no later refresh shows a preview for a deleted user.
            this.controller.lastMessages.remove(this.user);
            ChatRepository chatRepository = this.controller.store;
            String str = this.user.userId;
            Objects.requireNonNull(chatRepository);
            u3.k_2.g(str, "userId");
            de.b_2.a(chatRepository, null, new DeleteConversationTask(chatRepository, str), 1);
            UserRepository userRepository = this.controller.repository;
            UserProfile userProfile = this.user;
            Objects.requireNonNull(userRepository);
            u3.k_2.g(userProfile, "user");
            de.b_2.a(userRepository, null, new DeleteItemTask(userRepository, userProfile), 1);
            // Rows are only removed if the user is still listed, so a second call does not remove
            // the wrong row.
            int indexOf = this.controller.items.indexOf(this.user);
            if (indexOf != -1) {
                this.controller.items.remove(indexOf);
                // The adapter is told about the exact position so that only that row is animated
                // out.
                this.controller.adapter.g(indexOf);
            }
        }
        return xc.l_2.a;
    }

    public DeleteUserCallback(ChatController controller, UserProfile user) {
        super(1);
        this.controller = controller;
        this.user = user;
    }
}
