/*
 * Confirmation handler for clearing the open chat panel. On true it deletes the chat through the
 * panel's controller, empties the panel's item list and refreshes the whole adapter, since every
 * row goes at once.
 */
package chat;

import app.transfer.User;

public final class ClearChatConfirmCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatViewController panel;
    public final User user;

    @Override
    public Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.panel.chatViewController.deleteChat(this.user);
            this.panel.items.clear();
            this.panel.adapter.notifyDataSetChanged();
        }
        return kotlin.Unit.INSTANCE;
    }

    public ClearChatConfirmCallback(ChatViewController panel, User user) {
        super(1);
        this.panel = panel;
        this.user = user;
    }
}
