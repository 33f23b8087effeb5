/*
 * Menu action of the open chat panel: asks for confirmation before clearing the chat with the
 * panel's current user. It passes ClearChatConfirmCallback as the result handler, which also
 * empties the panel's list.
 */
package chat;

import android.app.Activity;

import app.transfer.User;

import com.zennolin.R;

import ui.util.DialogFactory;

public final class ClearChatMenuAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final ChatViewController panel;

    @Override
    public kotlin.Unit invoke() {
        ChatViewController chatViewController = panel;
        // The user is read when the action runs, so it targets whoever the panel shows at that
        // moment.
        User currentUser = chatViewController.getCurrentUser();
        Activity activity = chatViewController.activity;
        String string = activity.getString(R.string.confirm);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.confirm)");
        DialogFactory.showConfirmationDialogWithDefaults(activity, string,
                chatViewController.activity.getString(R.string.clear_chat) + " " + currentUser.name,
                null, new ClearChatConfirmCallback(chatViewController, currentUser), 4);
        return kotlin.Unit.INSTANCE;
    }

    public ClearChatMenuAction(ChatViewController panel) {
        super(0);
        this.panel = panel;
    }
}
