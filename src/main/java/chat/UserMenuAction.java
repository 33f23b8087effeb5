package chat;

import android.view.View;

import app.transfer.UserProfile;

import com.zennolin.R;

import dialog.DialogFactory;

/**
 * Opens a list dialog titled with the user's name, offering delete and clear-chat. Each entry only
 * leads on to its own confirm dialog.
 */
public final class UserMenuAction extends ed.i_2 implements dd.l_2 {
    public final ChatController controller;
    public final UserProfile user;

    public UserMenuAction(ChatController controller, UserProfile user) {
        super(1);
        this.controller = controller;
        this.user = user;
    }

    @Override
    public Object j(Object obj) {
        View view = (View) obj;
        u3.k_2.g(view, "it");
        // Pairs each string id with the action it runs; the pairs are given in the order delete,
        // then clear chat.
        DialogFactory.showList(this.controller.activity, this.user.name, j.d_2.n(new xc.f_2[] {
                new xc.f_2<>(Integer.valueOf(R.string.delete),
                        new DeleteUserAction(this.controller, this.user)),
                new xc.f_2<>(Integer.valueOf(R.string.clear_chat),
                        new ClearChatAction(this.controller, this.user))}));
        // Returns true to report that the view event was handled.
        return Boolean.TRUE;
    }
}
