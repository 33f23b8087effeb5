/*
 * Merges a loaded map of each user's latest message into the controller's lastMessages, replacing
 * earlier entries for the same user. It then refreshes every user in the merged map through
 * updateLastMessage, not only the ones just loaded.
 */
package chat;

import app.transfer.User;

import com.zennolin.db.entity.ChatMessage;

import java.util.HashMap;
import java.util.Map;

public final class LoadUserMapCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatController controller;

    public LoadUserMapCallback(ChatController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object obj) {
        HashMap map = (HashMap) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");
        this.controller.lastMessages.putAll(map);

        ChatController controller = this.controller;
        for (Map.Entry<User, ChatMessage> entry : controller.lastMessages.entrySet()) {
            controller.updateLastMessage(entry.getKey(), entry.getValue());
        }
        return kotlin.Unit.INSTANCE;
    }
}
