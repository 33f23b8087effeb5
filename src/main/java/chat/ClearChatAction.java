/*
 * Shows a confirmation dialog for clearing one user's chat; on confirmation ClearChatCallback asks
 * the controller to delete it. The dialog text is the clear-chat label, a space and the user's
 * name, and UserMenuAction offers this as one of its options.
 */
package chat;

import android.app.Activity;

import app.transfer.User;

import com.zennolin.R;

import ui.util.DialogFactory;

public final class ClearChatAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ChatController controller;
    public final User user;

    public ClearChatAction(ChatController controller, User user) {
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
        DialogFactory.showConfirmationDialogWithDefaults(activity, string,
                chatController.activity.getString(R.string.clear_chat) + " " + userProfile.name,
                null, new ClearChatCallback(chatController, userProfile), 4);
        // Returns Unit at once; deletion happens only later, when the dialog reports a positive
        // answer.
        return kotlin.Unit.INSTANCE;
    }
}
