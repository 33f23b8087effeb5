package chat;

import app.transfer.UserProfile;

/**
 * Runs with the confirm result; on true it deletes the chat and empties the open panel's list.
 */
public final class ClearChatConfirmCallback extends ed.i_2 implements dd.l_2 {
    public final ChatViewController panel;
    public final UserProfile user;

    @Override
    public Object j(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.panel.chatManager.deleteChat(this.user);
            // The list is cleared together with the stored data so that no deleted messages stay
            // visible.
            this.panel.items.clear();
            this.panel.adapter.a.b();
        }
        return xc.l_2.a;
    }

    public ClearChatConfirmCallback(ChatViewController panel, UserProfile user) {
        super(1);
        this.panel = panel;
        this.user = user;
    }
}
