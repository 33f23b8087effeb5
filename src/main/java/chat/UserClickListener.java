/*
 * Click listener bound to one user row; a click opens that user's chat through
 * ChatController.openChat.
 */
package chat;

import android.view.View;

import app.transfer.User;

public final class UserClickListener implements View.OnClickListener {
    public final ChatController controller;
    public final User user;

    public UserClickListener(ChatController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public final void onClick(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        controller.openChat(user);
    }
}
