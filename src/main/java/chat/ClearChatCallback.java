/*
 * Dialog result handler for the controller's clear-chat prompt: true deletes the user's chat
 * through ChatController.deleteChat, false does nothing, and a non-Boolean argument throws
 * ClassCastException.
 */
package chat;

import app.transfer.User;

public final class ClearChatCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatController controller;
    public final User user;

    @Override
    public Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.controller.deleteChat(this.user);
        }
        return kotlin.Unit.INSTANCE;
    }

    public ClearChatCallback(ChatController controller, User user) {
        super(1);
        this.controller = controller;
        this.user = user;
    }
}
