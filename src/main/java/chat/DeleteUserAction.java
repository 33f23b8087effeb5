package chat;

import android.app.Activity;

import app.transfer.UserProfile;

import com.zennolin.R;

import dialog.DialogFactory;

/**
 * Shows a confirm dialog titled with the confirm string, with the message "Delete" followed by the
 * user's name. The user's data is only removed when the dialog reports true through
 * DeleteUserCallback.
 */
public final class DeleteUserAction extends ed.i_2 implements dd.a_2 {
    public final ChatController controller;
    public final UserProfile user;

    public DeleteUserAction(ChatController controller, UserProfile user) {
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
        // The trailing 4 is passed as is to DialogFactory along with the null argument.
        DialogFactory.showConfirm(activity, string,
                chatController.activity.getString(R.string.delete) + " " + userProfile.name,
                null, new DeleteUserCallback(chatController, userProfile), 4);
        return xc.l_2.a;
    }
}
