package chat;

import android.app.Activity;

import app.transfer.UserProfile;

import com.zennolin.R;

import dialog.DialogFactory;

/**
 * Shows a confirm dialog for clearing the chat with this user. Messages are only removed when
 * ClearChatCallback receives true; the user stays in the list.
 */
public final class ClearChatAction extends ed.i_2 implements dd.a_2 {
    public final ChatController controller;
    public final UserProfile user;

    public ClearChatAction(ChatController controller, UserProfile user) {
        super(0);
        this.controller = controller;
        this.user = user;
    }

    @Override
    public Object a() {
        ChatController chatController = this.controller;
        UserProfile userProfile = this.user;
        u3.k_2.g(userProfile, "user");
        Activity activity = chatController.activity;
        String string = activity.getString(R.string.confirm);
        u3.k_2.f(string, "activity.getString(R.string.confirm)");
        // The message is the clear-chat string, a space, then the user's name.
        DialogFactory.showConfirm(activity, string,
                chatController.activity.getString(R.string.clear_chat) + " " + userProfile.name,
                null, new ClearChatCallback(chatController, userProfile), 4);
        return xc.l_2.a;
    }
}
