package chat;

import app.transfer.UserProfile;

import model.ChatMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Merges the loaded last-message map into the controller, then redraws the preview of every entry,
 * including those that were already there.
 */
public final class LoadUserMapCallback extends ed.i_2 implements dd.l_2 {
    public final ChatController controller;

    public LoadUserMapCallback(ChatController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Object j(Object obj) {
        HashMap map = (HashMap) obj;
        u3.k_2.g(map, "map");
        // Entries from the map replace existing ones for the same user.
        this.controller.lastMessages.putAll(map);

        ChatController controller = this.controller;
        for (Map.Entry<UserProfile, ChatMessage> entry : controller.lastMessages.entrySet()) {
            controller.updateLastMessage(entry.getKey(), entry.getValue());
        }
        return xc.l_2.a;
    }
}
