package chat;

import app.transfer.UserProfile;

/**
 * Runs with the confirm dialog's result; only true clears the stored messages for the user.
 */
public final class ClearChatCallback extends ed.i_2 implements dd.l_2 {
    public final ChatController controller;
    public final UserProfile user;

    @Override
    public Object j(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.controller.deleteChat(this.user);
        }
        return xc.l_2.a;
    }

    public ClearChatCallback(ChatController controller, UserProfile user) {
        super(1);
        this.controller = controller;
        this.user = user;
    }
}
