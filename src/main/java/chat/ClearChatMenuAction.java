package chat;

import android.app.Activity;

import app.transfer.UserProfile;

import com.zennolin.R;

import dialog.DialogFactory;

/**
 * Asks for confirmation before clearing the chat with the panel's current user.
 * ClearChatConfirmCallback does the clearing only on true.
 */
public final class ClearChatMenuAction extends ed.i_2 implements dd.a_2 {
    public final ChatViewController panel;

    @Override
    public Object a() {
        ChatViewController chatViewController = panel;
        // The user is read once when the menu item is used, so the dialog stays bound to that
        // user.
        UserProfile currentUser = chatViewController.getCurrentUser();
        Activity activity = chatViewController.activity;
        String string = activity.getString(R.string.confirm);
        u3.k_2.f(string, "activity.getString(R.string.confirm)");
        DialogFactory.showConfirm(activity, string,
                chatViewController.activity.getString(R.string.clear_chat) + " " + currentUser.name,
                null, new ClearChatConfirmCallback(chatViewController, currentUser), 4);
        return xc.l_2.a;
    }

    public ClearChatMenuAction(ChatViewController panel) {
        super(0);
        this.panel = panel;
    }
}
