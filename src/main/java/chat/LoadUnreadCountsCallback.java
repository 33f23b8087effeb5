/*
 * Merges a loaded map of unread counts into the controller's unreadCounts, overwriting counts for
 * users already present. It then calls updateUnreadCount for every entry in the merged map,
 * including entries that were there before.
 */
package chat;

import app.transfer.User;

import java.util.HashMap;
import java.util.Map;

public final class LoadUnreadCountsCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public LoadUnreadCountsCallback(ChatController controller) {
        super(1);
        this.controller = controller;
    }

    public final ChatController controller;

    @Override
    public Object invoke(Object obj) {
        HashMap map = (HashMap) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");
        this.controller.unreadCounts.putAll(map);

        ChatController controller = this.controller;
        for (Map.Entry<User, Integer> entry : controller.unreadCounts.entrySet()) {
            controller.updateUnreadCount(entry.getKey(), null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
