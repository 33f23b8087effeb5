/*
 * Runnable that marks a transferred item as done for one of two owners, chosen by the constructor
 * used. With an activity, it looks the item up through the activity's transfer callbacks, writes
 * it back and reports completion for the user. With a chat controller, it queues a status update
 * in the chat repository and refreshes the open chat view.
 */
package app.transfer;

import chat.ChatController;
import chat.ChatViewController;
import app.chat.store.ChatRepository;
import app.chat.store.UpdateStatusTask;
import com.zennolin.MainActivity;
import com.zennolin.db.entity.TransferItem;
import kotlin.collections.CollectionsKt;
import app.chat.store.async.AsyncContext;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemUpdateTask implements Runnable {

	/**
	 * 0 selects the activity branch and 1 the chat branch; target holds the matching owner.
	 */
	public final int kind;
	public final Object target;
	public final long itemId;
	public final User user;

	public ItemUpdateTask(MainActivity activity, long itemId, User user) {
		this.kind = 0;
		this.target = activity;
		this.itemId = itemId;
		this.user = user;
	}

	public ItemUpdateTask(ChatController chat, long itemId, User user) {
		this.kind = 1;
		this.target = chat;
		this.itemId = itemId;
		this.user = user;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		TransferItem item2 = null;
		Object target = this.target;
		switch (kind) {
			case 0: {
				MainActivity activity = (MainActivity) target;
				long itemId = this.itemId;
				User user = this.user;
				MainActivity.Companion companion = MainActivity.Companion;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				Intrinsics.checkNotNullParameter(user, "$user");
				TransferCallbacks callbacks = activity.transferCallbacks;
				// queryItem is tried first and findItem only when that yields null. With no
				// callbacks both give null and the task does nothing.
				TransferItem itemQueryItem = callbacks == null ? null : callbacks.queryItem(itemId);
				if (itemQueryItem == null) {
					TransferCallbacks callbacks2 = activity.transferCallbacks;
					itemQueryItem = callbacks2 == null ? null : callbacks2.findItem(itemId);
				}
				item2 = itemQueryItem;
				if (item2 != null) {
					TransferCallbacks callbacks3 = activity.transferCallbacks;
					if (callbacks3 != null) {
						callbacks3.updateItem(item2);
					}
					activity.onTransferCompleted(user.userId, itemId);
				}
				break;
			}
			default: {
				ChatController chat = (ChatController) target;
				long itemId = this.itemId;
				User user = this.user;
				ChatController companion = ChatController.companion;
				Intrinsics.checkNotNullParameter(chat, "this$0");
				Intrinsics.checkNotNullParameter(user, "$user");
				ChatRepository store = chat.store;
				// The repository update takes a list, so the single id is wrapped; status 1 is
				// written there and also to the visible message.
				List list = CollectionsKt.listOf(itemId);
				AsyncContext.doAsync(store, null, new UpdateStatusTask(store, list, 1), 1);
				// The overlay is updated only when the chat is open with this user and an overlay
				// exists.
				if (chat.isChatOpenWith(user)) {
					ChatViewController overlay = chat.overlay;
					if (overlay != null) {
						overlay.updateMessageStatus(itemId, 1);
					}
				}
				break;
			}
		}
	}
}
