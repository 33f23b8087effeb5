package chat;

import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.store.BuildMapTask;
import app.chat.store.ChatRepository;
import app.chat.store.CountMapTask;
import app.chat.store.DeleteConversationTask;
import app.chat.store.EnsureItemTask;
import app.chat.store.InsertItemsTask;
import app.chat.store.LoadUsersTask;
import app.chat.store.UserRepository;
import app.chat.store.async.AsyncContext;
import app.image.TaskRunnable;
import app.text.MiscUtilsKt;
import app.transfer.BackgroundTask;
import app.transfer.ItemUpdateTask;
import app.transfer.User;
import app.ui.ViewAnimations;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import com.zennolin.R;
import com.zennolin.db.entity.ChatMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The chat between connected devices: the overlay with the list of chat users (last message and
 * unread badge per user), the conversation screen opened from it, and the chat events exchanged
 * with the peers over the activity's command channel.
 *
 * An event is sent as the command "chat" whose text is key:value lines: "type" holds the event
 * (CHAT_TYPING, CHAT_NEW, CHAT_SEEN, CHAT_SENT) and the other lines the KEY_CHAT_* values. The
 * receiving activity hands that text to handleChatEvent (InfoParseRunnable).
 */
public final class ChatController {
    /** Decompiled callers read the Kotlin companion through this field; it carries nothing. */
    public static final ChatController companion = null;

    public final MainActivity activity;
    public final ChatRepository store;
    public final UserRepository repository;
    public final NotificationManagerCompat notifications;
    /** The listed users, newest conversation first. */
    public final ArrayList<Object> items = new ArrayList<>();
    public final UserAdapter adapter = new UserAdapter();
    public final HashMap<User, ChatMessage> lastMessages = new HashMap<>();
    public final HashMap<User, Integer> unreadCounts = new HashMap<>();
    /** The conversation screen; created when the first chat is opened. */
    public ChatViewController overlay;
    public boolean overlayVisible;
    /** True while a peer is connected, so typing events are worth sending. */
    public boolean connected;
    /** The overlay root; the conversation screen is added on top of the user list inside it. */
    public final FrameLayout view;

    /**
     * Opens the stores and loads the listed users; onReady (may be null) runs on the main thread
     * once they are listed with their previews and unread counts, so events handled after it find
     * their senders.
     */
    public ChatController(MainActivity activity, Function0<Unit> onReady) {
        this.activity = activity;
        Handler handler = activity.getMainHandler();
        this.store = new ChatRepository(activity.getApplication(), handler);
        this.repository = new UserRepository(activity.getApplication(), handler);
        this.notifications = NotificationManagerCompat.from(activity);
        this.view = (FrameLayout) RangeUtils.inflate(activity, R.layout.chat_users, null, false, 0);
        RecyclerView list = view.findViewById(R.id.chat_users_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        view.findViewById(R.id.chat_users_close).setOnClickListener(v -> hideOverlay());
        AsyncContext.doAsync(repository, null, new LoadUsersTask(repository, users -> {
            items.addAll(users);
            adapter.notifyDataSetChanged();
            // Previews and unread badges come afterwards; their callbacks refresh the rows, and
            // onReady follows them, so the events it lets in are neither counted twice nor overwritten.
            AsyncContext.doAsync(store, null, context -> {
                new BuildMapTask(new ArrayList<>(users), store, new LoadUserMapCallback(this)).invoke(context);
                new CountMapTask(new ArrayList<>(users), store, new LoadUnreadCountsCallback(this)).invoke(context);
                if (onReady != null) {
                    store.handler.post(onReady::invoke);
                }
                return Unit.INSTANCE;
            }, 1);
            return Unit.INSTANCE;
        }), 1);
    }

    /** Shows the user list over the activity's content. */
    public final void showOverlay() {
        connected = !activity.userViews.isEmpty();
        // The peers of the session can be chatted with before either side wrote (a PC browser cannot chat).
        if (!"2".equals(activity.mode)) {
            for (kotlin.Pair<View, User> shown : activity.userViews.values()) {
                listUser(shown.getSecond());
            }
        }
        adapter.notifyDataSetChanged();
        if (!overlayVisible) {
            overlayVisible = true;
            ViewAnimations.fadeSlideIn(activity.findViewById(android.R.id.content), view, 300L, null);
        }
    }

    /** Closes an open conversation and then the user list. */
    public final void hideOverlay() {
        if (overlay != null && overlay.selecting) {
            overlay.clearMessages();
        }
        if (overlayVisible) {
            overlayVisible = false;
            ViewAnimations.slideOutAndRemove(activity.findViewById(android.R.id.content), view);
        }
    }

    /**
     * Opens the conversation with user: the first page of messages is loaded, and the screen is
     * shown once it has arrived (pendingTask), which also marks the messages seen.
     */
    public final void openChat(User user) {
        if (overlay == null) {
            overlay = new ChatViewController(view, this);
        }
        ChatViewController panel = overlay;
        if (isChatOpenWith(user)) {
            return;
        }
        connected = !activity.userViews.isEmpty();
        panel.setCurrentUser(user);
        ((TextView) panel.view.findViewById(R.id.peer_name)).setText(user.getName());
        panel.lastActionTime = 0L;
        panel.items.clear();
        panel.adapter.notifyDataSetChanged();
        panel.clearSelection();
        ChatScrollListener scrollListener = panel.getScrollListener();
        scrollListener.currentPage = 0;
        scrollListener.previousTotalItemCount = 0;
        scrollListener.loading = true;
        panel.updateOnlineStatus();
        panel.pendingTask = new PanelRunnable(panel, 0);
        activity.getMainHandler().post(new PanelRunnable(panel, 1));
        cancelNotification(user);
    }

    /** Deletes the stored conversation with user and clears its preview and badge. */
    public final void deleteChat(User user) {
        AsyncContext.doAsync(store, null, new DeleteConversationTask(store, user.getId()), 1);
        lastMessages.remove(user);
        updateUnreadCount(user, 0);
    }

    /**
     * Handles the text of a "chat" command from user; runs on a background thread, so the work on
     * the lists and views is posted to the main thread.
     */
    public final void handleChatEvent(String info, User user) {
        HashMap<String, String> data = MiscUtilsKt.parseKeyValueLines(info);
        String event = data.get("type");
        if (event == null) {
            return;
        }
        Handler handler = activity.getMainHandler();
        try {
            dispatchChatEvent(event, data, user, handler);
        } catch (IllegalArgumentException malformed) {
            // A bad number or Base64 payload drops the event instead of killing the worker thread.
            malformed.printStackTrace();
        }
    }

    private void dispatchChatEvent(String event, HashMap<String, String> data, User user, Handler handler) {
        switch (event) {
            case "CHAT_TYPING":
                handler.post(new app.media.task.BackgroundTask(this, user));
                break;
            case "CHAT_NEW": {
                String payload = data.get("KEY_CHAT_PAYLOAD");
                String text = payload == null ? "" : new String(Base64.decode(payload, Base64.NO_WRAP), StandardCharsets.UTF_8);
                String type = data.get("KEY_CHAT_MESSAGE_TYPE");
                boolean forGroup = Boolean.parseBoolean(data.get("KEY_CHAT_FOR_GROUP"));
                // A group message belongs to the group's conversation, any other to its sender's.
                String conversationId = forGroup ? data.get("KEY_CHAT_FOR_CONVERSATION_ID") : user.getId();
                // The sender's id is kept, so the CHAT_SENT and CHAT_SEEN answers name its message; the
                // time is the one the record was stamped with as it arrived (MainActivity.prepareReceive).
                String received = data.get("received");
                ChatMessage message = new ChatMessage(Long.parseLong(data.get("KEY_CHAT_MESSAGE_ID")), text, null,
                        conversationId, null, true, type == null ? 0 : Integer.parseInt(type), 0,
                        received == null ? System.currentTimeMillis() : Long.parseLong(received));
                handler.post(() -> {
                    // SendMessageAction drops messages from unlisted users, so a new sender is listed first.
                    if (!forGroup) {
                        listUser(user);
                    }
                    activity.getChatExecutor().execute(new BackgroundTask(this, forGroup, message, user));
                });
                break;
            }
            case "CHAT_SEEN": {
                ArrayList<Long> ids = new ArrayList<>();
                String joined = data.get("KEY_CHAT_MESSAGE_ID");
                for (String id : joined == null ? new String[0] : joined.split(",")) {
                    if (!id.isEmpty()) {
                        ids.add(Long.parseLong(id));
                    }
                }
                handler.post(new TaskRunnable(this, ids, user));
                break;
            }
            case "CHAT_SENT":
                handler.post(new ItemUpdateTask(this, Long.parseLong(data.get("KEY_CHAT_MESSAGE_ID")), user));
                break;
            default:
                break;
        }
    }

    /** Sends event with data to user; a null user (a group conversation) leaves the address to the channel. */
    public final void sendChatEvent(User user, String event, Map<String, Object> data) {
        HashMap<String, Object> lines = new HashMap<>(data);
        lines.put("type", event);
        activity.sendMessage(user == null ? null : user.getId(), "chat", MiscUtilsKt.mapToLines(lines), sent -> Unit.INSTANCE);
    }

    /**
     * A reply typed into the chat notification (inline reply): stored as a sent message, the
     * conversation moves to the top, the peer gets CHAT_NEW, and the received messages of that
     * conversation count as read, so its unread notification goes.
     */
    public final void sendReply(User user, String text) {
        ChatMessage message = new ChatMessage(text, user.getId(), false);
        store.updateItems(message, () -> {
            storeNewMessage(user);
            updateLastMessage(user, message);
            HashMap<String, Object> data = new HashMap<>();
            data.put("KEY_CHAT_PAYLOAD", Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            data.put("KEY_CHAT_MESSAGE_TYPE", message.type);
            data.put("KEY_CHAT_MESSAGE_ID", message.id);
            data.put("KEY_CHAT_FOR_GROUP", false);
            sendChatEvent(user, "CHAT_NEW", data);
            if (isChatOpenWith(user)) {
                overlay.items.add(0, message);
                overlay.adapter.notifyItemInserted(0);
            }
            return Unit.INSTANCE;
        });
        store.deleteByKey(user.getId());
        updateUnreadCount(user, 0);
    }

    /** The listed user with this id, or null. */
    public final User findUser(String id) {
        for (Object item : items) {
            if (item instanceof User && ((User) item).getId().equals(id)) {
                return (User) item;
            }
        }
        return null;
    }

    /** Lists user at the top unless a user with its id is listed. */
    public final void listUser(User user) {
        if (findUser(user.getId()) == null) {
            items.add(0, user);
            adapter.notifyItemInserted(0);
        }
    }

    public final void updateLastMessage(User user, ChatMessage message) {
        lastMessages.put(user, message);
        refreshRow(user);
    }

    /** Sets the unread count of user when count is not null, then redraws its badge. */
    public final void updateUnreadCount(User user, Integer count) {
        if (count != null) {
            unreadCounts.put(user, count);
            if (count == 0) {
                cancelNotification(user);
            }
        }
        refreshRow(user);
    }

    /**
     * A new message in the conversation with user: the user moves to the top of the list, and the
     * stored chat order (createdAt) makes that last; a hidden user is listed again.
     */
    public final void storeNewMessage(User user) {
        user.createdAt = System.currentTimeMillis();
        AsyncContext.doAsync(repository, null, context -> {
            try {
                new EnsureItemTask(repository, user).invoke(context);
            } catch (android.database.sqlite.SQLiteConstraintException savedMeanwhile) {
                // Two messages of a new user at once: the other task saved the user first.
            }
            new InsertItemsTask(repository, new User[] {user}).invoke(context);
            return Unit.INSTANCE;
        }, 1);
        int index = items.indexOf(user);
        if (index == -1) {
            items.add(0, user);
            adapter.notifyItemInserted(0);
        } else if (index > 0) {
            items.add(0, items.remove(index));
            adapter.notifyItemMoved(index, 0);
        }
    }

    /** Whether user is connected now (shown in the bottom bar). */
    public final boolean isUserOnline(User user) {
        return activity.userViews.containsKey(user.getId());
    }

    /**
     * Whether the conversation screen is showing the chat with user; users are matched by id, as
     * the session's profile of a peer and the stored one are different objects.
     */
    public final boolean isChatOpenWith(User user) {
        return overlayVisible && overlay != null && overlay.selecting && overlay.getCurrentUser().getId().equals(user.getId());
    }

    private void refreshRow(User user) {
        int index = items.indexOf(user);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }

    private void cancelNotification(User user) {
        try {
            // The notification id is the user id (ChatNotificationBuilder).
            notifications.cancel(Integer.parseInt(user.getId()));
        } catch (NumberFormatException ignored) {
        }
    }

    /** One row per listed user: tap opens the chat, long press offers delete and clear. */
    public final class UserAdapter extends RecyclerView.Adapter<UserAdapter.Holder> {
        public final class Holder extends RecyclerView.ViewHolder {
            public Holder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(RangeUtils.inflate(activity, R.layout.chat_user_item, parent, false, 0));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            User user = (User) items.get(position);
            View row = holder.itemView;
            ImageView profile = row.findViewById(R.id.profile);
            if (user.getAvatar() != null) {
                profile.setImageBitmap(user.getAvatar());
            } else {
                profile.setImageResource(R.drawable.ic_chat);
            }
            ((TextView) row.findViewById(R.id.name)).setText(user.getName());
            ChatMessage last = lastMessages.get(user);
            String preview = "";
            if (last != null) {
                preview = last.type == 0 ? last.text : last.type == 1 ? activity.getString(R.string.voice_message) : "";
            }
            ((TextView) row.findViewById(R.id.last_message)).setText(preview);
            Integer unread = unreadCounts.get(user);
            TextView badge = row.findViewById(R.id.unread_count);
            badge.setVisibility(unread == null || unread == 0 ? View.GONE : View.VISIBLE);
            badge.setText(String.valueOf(unread));
            row.setOnClickListener(new UserClickListener(ChatController.this, user));
            UserMenuAction menu = new UserMenuAction(ChatController.this, user);
            row.setOnLongClickListener(v -> (Boolean) menu.invoke(v));
        }
    }
}
