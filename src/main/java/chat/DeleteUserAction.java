/*
 * Prompts before deleting a user from the chat list. The dialog message is the delete label, a
 * space and the user's name, and a confirmed answer goes to DeleteUserCallback, which removes the
 * conversation, the user and the list row.
 */
package chat;

import android.app.Activity;

import app.transfer.User;

import com.zennolin.R;

import ui.util.DialogFactory;

public final class DeleteUserAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ChatController controller;
    public final User user;

    public DeleteUserAction(ChatController controller, User user) {
        super(0);
        this.controller = controller;
        this.user = user;
    }

    @Override
    public Object invoke() {
        ChatController chatController = this.controller;
        User userProfile = this.user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userProfile, "user");
        Activity activity = chatController.activity;
        String string = activity.getString(R.string.confirm);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.confirm)");
        // Nothing is removed here; the dialog only holds the callback until it is answered.
        DialogFactory.showConfirmationDialogWithDefaults(activity, string,
                chatController.activity.getString(R.string.delete) + " " + userProfile.name,
                null, new DeleteUserCallback(chatController, userProfile), 4);
        return kotlin.Unit.INSTANCE;
    }
}
