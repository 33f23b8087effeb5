package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.store.ChatRepository;
import app.chat.store.TransferRepository;
import app.transfer.User;

import chat.ChatController;
import chat.ChatViewController;

import com.zennolin.db.entity.ChatMessage;
import com.zennolin.db.entity.TransferItem;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat between connected devices (J17): the message store, an incoming message, the conversation rows. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final MainActivity activity = Screens.main();

    @org.junit.After
    public void stopServers() {
        LocalPeer.stopAll();
    }

    /** Room refuses the main thread: the DAO is called from a thread of its own. */
    private static <T> T offMain(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Runs what the background tasks posted to the main thread, with the clock moving on (the
     * screens fade in), until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The text of the last chat message a phone shows from the peer [from], or null. */
    static String lastChat(MainActivity phone, String from) {
        chat.ChatController chat = phone.chatController;
        com.zennolin.db.entity.ChatMessage last = chat == null || chat.findUser(from) == null ? null : chat.lastMessages.get(chat.findUser(from));
        return last == null ? null : last.text;
    }

    static String chatNew(long id, String text, int type) {
        String payload = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "type:CHAT_NEW\nKEY_CHAT_PAYLOAD:" + payload + "\nKEY_CHAT_MESSAGE_TYPE:" + type
                + "\nKEY_CHAT_MESSAGE_ID:" + id + "\nKEY_CHAT_FOR_GROUP:false";
    }

    @Test
    public void receivedMessagesAreReportedSeenOnlyOnce() throws Exception {
        ChatRepository repository = new ChatRepository(activity.getApplication(), activity.getMainHandler());
        ChatMessage received = new ChatMessage(7L, "hi", null, "31337", null, true, 0, 0, 1000L);
        ChatMessage sent = new ChatMessage("hello", "31337", false);
        offMain(() -> {
            repository.dao.insertMessages(received, sent);
            return null;
        });
        assertEquals(Collections.singletonList(7L), offMain(() -> repository.dao.getReceivedIds("31337")));
        assertEquals(1, (int) offMain(() -> repository.dao.countUnread("31337")));

        offMain(() -> {
            repository.dao.markReceivedAsRead("31337");
            return null;
        });
        assertTrue(offMain(() -> repository.dao.getReceivedIds("31337")).isEmpty());
        assertEquals(0, (int) offMain(() -> repository.dao.countUnread("31337")));
    }

    @Test
    public void anIncomingMessageIsStoredAndItsSenderListedWithABadge() throws Exception {
        // on a new screen, a peer chatted with before (one message unread) and one never chatted with each write four at once
        User before = new User();
        before.userId = "4720";
        before.name = "Dee";
        before.createdAt = 1000L;
        offMain(() -> {
            new app.chat.store.UserRepository(activity.getApplication(), activity.getMainHandler()).dao.saveUsers(before);
            new ChatRepository(activity.getApplication(), activity.getMainHandler()).dao.insertMessages(
                    new ChatMessage(9L, "earlier", null, "4720", null, true, 0, 0, 1000L));
            return null;
        });
        LocalPeer.host(activity);
        LocalPeer dee = new LocalPeer("4720");
        LocalPeer eve = new LocalPeer("4721");
        dee.join("Dee");
        eve.join("Eve");
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // the stored users stay loading while every worker of the stores' pool is held
        java.util.concurrent.CountDownLatch loading = new java.util.concurrent.CountDownLatch(1);
        int workers = Math.max(2, 2 * Runtime.getRuntime().availableProcessors());
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(workers);
        for (int i = 0; i < workers; i++) {
            app.chat.store.async.AsyncContext.doAsync(this, null, context -> {
                held.countDown();
                try {
                    loading.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException stopped) {
                    Thread.currentThread().interrupt();
                }
                return Unit.INSTANCE;
            }, 1);
        }
        assertTrue(held.await(10, TimeUnit.SECONDS));
        List<String> fromDee = uploadFour(dee, 10L, "dee");
        List<String> fromEve = uploadFour(eve, 20L, "eve");
        waitFor(() -> activity.chatController != null);
        // one more record comes once the chat is there but its stored users are not yet listed
        dee.send("chat", chatNew(15L, "dee 5", 0));
        fromDee.add("dee 5");
        fromDee.add(0, "earlier");
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            activity.getChatExecutor().submit(() -> null).get();
        }
        loading.countDown();
        waitFor(() -> lastChat(activity, "4720") != null && lastChat(activity, "4721") != null
                && Integer.valueOf(6).equals(activity.chatController.unreadCounts.get(activity.chatController.findUser("4720")))
                && Integer.valueOf(4).equals(activity.chatController.unreadCounts.get(activity.chatController.findUser("4721")))
                && shadowOf(notifications).getNotification(4720) != null && notifiedTexts(notifications, 4720).size() == 6
                && shadowOf(notifications).getNotification(4721) != null && notifiedTexts(notifications, 4721).size() == 4);
        List<String> listed = new ArrayList<>();
        for (Object item : activity.chatController.items) {
            listed.add(((User) item).getId());
        }
        assertEquals(listed.toString(), 1, Collections.frequency(listed, "4720"));
        assertEquals(listed.toString(), 1, Collections.frequency(listed, "4721"));
        assertEquals(fromDee, notifiedTexts(notifications, 4720));
        assertEquals(fromEve, notifiedTexts(notifications, 4721));
        assertEquals("dee 5", lastChat(activity, "4720"));
        assertEquals("eve 4", lastChat(activity, "4721"));

        activity.initChatController(() -> Unit.INSTANCE);
        ChatController chat = activity.chatController;
        assertNotNull(chat);
        User peer = new User();
        peer.userId = "12345";
        peer.name = "Ann";

        chat.handleChatEvent(chatNew(4242L, "hello there", 0), peer);
        waitFor(() -> Integer.valueOf(1).equals(chat.unreadCounts.get(peer)));

        assertSame(peer, chat.findUser("12345"));
        assertEquals("hello there", chat.lastMessages.get(peer).text);
        List<ChatMessage> unread = offMain(() -> chat.store.dao.getUnreadMessages("12345"));
        assertEquals(1, unread.size());
        assertEquals(4242L, unread.get(0).id);
        assertTrue(unread.get(0).receive);
    }

    @Test
    public void theConversationShowsTextAndVoiceMessages() throws Exception {
        activity.initChatController(() -> Unit.INSTANCE);
        ChatController chat = activity.chatController;
        User peer = new User();
        peer.userId = "67890";
        peer.name = "Bob";
        chat.handleChatEvent(chatNew(5151L, "first", 0), peer);
        waitFor(() -> Integer.valueOf(1).equals(chat.unreadCounts.get(peer)));
        chat.handleChatEvent(chatNew(5252L, "voice.m4a", 1), peer);
        waitFor(() -> Integer.valueOf(2).equals(chat.unreadCounts.get(peer)));

        chat.showOverlay();
        chat.openChat(peer);
        ChatViewController panel = chat.overlay;
        assertNotNull(panel);
        // the first page arrives, the screen is shown and the messages count as seen
        waitFor(() -> panel.selecting && Integer.valueOf(0).equals(chat.unreadCounts.get(peer)));

        List<String> texts = new ArrayList<>();
        RecyclerView list = panel.view.findViewById(R.id.user_recycler_view);
        for (int i = 0; i < panel.items.size(); i++) {
            if (!(panel.items.get(i) instanceof ChatMessage)) {
                continue;
            }
            RecyclerView.ViewHolder holder = panel.adapter.createViewHolder(list, panel.adapter.getItemViewType(i));
            panel.adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.item_text)).getText().toString());
        }
        assertEquals(2, texts.size());
        // newest first; the time placeholder follows the text
        assertTrue(texts.get(0), texts.get(0).startsWith(activity.getString(R.string.voice_message)));
        assertTrue(texts.get(1), texts.get(1).startsWith("first"));
        assertEquals("Bob", ((TextView) panel.view.findViewById(R.id.peer_name)).getText().toString());
        assertTrue(offMain(() -> chat.store.dao.getReceivedIds("67890")).isEmpty());
    }

    private static int statusIcon(ChatViewController panel, int position) {
        RecyclerView list = panel.view.findViewById(R.id.user_recycler_view);
        RecyclerView.ViewHolder holder = panel.adapter.createViewHolder(list, panel.adapter.getItemViewType(position));
        panel.adapter.bindViewHolder(holder, position);
        android.widget.ImageView status = holder.itemView.findViewById(R.id.message_status);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aChatBegunFromTheChatButtonReachesTheJoinedPeerAndItsReplyComesBack() throws Exception {
        LocalPeer.host(activity);
        LocalPeer peer = new LocalPeer("4711");
        peer.join("Bo");
        waitFor(() -> activity.userViews.containsKey("4711"));
        // The main screen's chat button: the peer that just joined is listed, though nobody wrote yet.
        activity.findViewById(R.id.chat).performClick();
        waitFor(() -> activity.chatController != null && activity.chatController.overlayVisible
                && activity.chatController.findUser("4711") != null);
        ChatController chat = activity.chatController;
        RecyclerView users = chat.view.findViewById(R.id.chat_users_list);
        int row = chat.items.indexOf(chat.findUser("4711"));
        ChatController.UserAdapter.Holder holder = chat.adapter.createViewHolder(users, chat.adapter.getItemViewType(row));
        chat.adapter.bindViewHolder(holder, row);
        assertEquals("Bo", ((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        holder.itemView.performClick();
        waitFor(() -> chat.overlay != null && chat.overlay.selecting);
        ChatViewController panel = chat.overlay;

        android.widget.EditText input = panel.view.findViewById(R.id.massage_input);
        android.view.View send = panel.view.findViewById(R.id.action_send);
        input.setText("  ");
        send.performClick();
        input.setText(" hi ");
        send.performClick();
        waitFor(() -> !panel.items.isEmpty() && panel.items.get(0) instanceof ChatMessage);
        ChatMessage hi = (ChatMessage) panel.items.get(0);
        assertEquals("hi", hi.text);
        // stored, then handed to the session for the peer's next poll
        waitFor(() -> !activity.transferService.getActivityProvider().sessionMessages.get("4711").isEmpty());
        assertEquals("", input.getText().toString());
        assertEquals(R.drawable.ic_msg_send, statusIcon(panel, 0));

        // the peer gets exactly one message (the blank one was not sent)
        List<java.util.Map<String, String>> got = peer.records("chat");
        assertEquals(1, got.size());
        assertEquals("CHAT_NEW", got.get(0).get("type"));
        assertEquals("hi", new String(Base64.decode(got.get(0).get("KEY_CHAT_PAYLOAD"), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals(String.valueOf(hi.id), got.get(0).get("KEY_CHAT_MESSAGE_ID"));

        // delivered, then seen: the tick changes
        peer.send("chat", "type:CHAT_SENT\nKEY_CHAT_MESSAGE_ID:" + hi.id);
        waitFor(() -> hi.status == 1);
        assertEquals(R.drawable.ic_right_check, statusIcon(panel, 0));
        peer.send("chat", "type:CHAT_SEEN\nKEY_CHAT_MESSAGE_ID:" + hi.id);
        waitFor(() -> hi.status == 2);

        // the reply shows at the top of the open conversation
        peer.send("chat", chatNew(99L, "hello back", 0));
        waitFor(() -> panel.items.get(0) instanceof ChatMessage && ((ChatMessage) panel.items.get(0)).id == 99L);
        assertEquals("hello back", ((ChatMessage) panel.items.get(0)).text);

        // four in one upload are listed in the order they were sent, the newest on top and in the preview
        uploadFour(peer, 100L, "burst");
        waitFor(() -> panel.items.size() == 6);
        List<String> listed = new ArrayList<>();
        for (Object item : panel.items.subList(0, 4)) {
            listed.add(((ChatMessage) item).text);
        }
        assertEquals(java.util.Arrays.asList("burst 4", "burst 3", "burst 2", "burst 1"), listed);
        assertEquals("burst 4", chat.lastMessages.get(chat.findUser("4711")).text);
    }

    /** The joined peer's conversation, opened from the main screen's chat button and the peer's row. */
    private ChatViewController openFromChatButton(String id) throws Exception {
        activity.findViewById(R.id.chat).performClick();
        waitFor(() -> activity.chatController != null && activity.chatController.overlayVisible
                && activity.chatController.findUser(id) != null);
        ChatController chat = activity.chatController;
        RecyclerView users = chat.view.findViewById(R.id.chat_users_list);
        int row = chat.items.indexOf(chat.findUser(id));
        ChatController.UserAdapter.Holder holder = chat.adapter.createViewHolder(users, chat.adapter.getItemViewType(row));
        chat.adapter.bindViewHolder(holder, row);
        holder.itemView.performClick();
        waitFor(() -> chat.overlay != null && chat.overlay.selecting);
        return chat.overlay;
    }

    /** A frame's layout pass over the whole window, as a phone runs one whenever a view asks. */
    private void layoutPass() {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(root.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(root.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** The texts of the rows the list shows, from its laid-out children, newest first. */
    private static List<String> shownTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_text);
            texts.add(text.getText().toString().replace("00:00am", ""));
        }
        return texts;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text is measured, so it wraps
    public void twoQuickSendsAndAWrappedMessageLeaveTheListWhole() throws Exception {
        LocalPeer.host(activity);
        new LocalPeer("4714").join("Gil");
        waitFor(() -> activity.userViews.containsKey("4714"));
        ChatViewController panel = openFromChatButton("4714");
        RecyclerView list = panel.view.findViewById(R.id.user_recycler_view);
        android.widget.EditText input = panel.view.findViewById(R.id.massage_input);
        android.view.View send = panel.view.findViewById(R.id.action_send);
        assertTrue(list.getHeight() > 0);

        // two sends back to back, and a frame comes before the store has answered
        input.setText("one");
        send.performClick();
        input.setText("two");
        send.performClick();
        list.requestLayout();
        layoutPass();
        waitFor(() -> offMainQuiet(() -> activity.chatController.store.dao.getMessagesPage("4714", 100, 0)).size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(java.util.Arrays.asList("two", "one"), shownTexts(list));

        // a long message wraps the input; sending it empties the input, which gives the list its height back
        String wrapped = String.join(" ", Collections.nCopies(40, "word"));
        input.setText(wrapped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(String.valueOf(input.getLineCount()), input.getLineCount() > 1);
        int height = list.getHeight();
        send.performClick();
        layoutPass();
        assertTrue(list.getHeight() > height);
        waitFor(() -> offMainQuiet(() -> activity.chatController.store.dao.getMessagesPage("4714", 100, 0)).size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(java.util.Arrays.asList(wrapped, "two", "one"), shownTexts(list));
        assertEquals(3, panel.items.size());
    }

    @Test
    public void withTheConversationClosedAReplyRaisesTheNotificationWhoseInlineReplyGoesBack() throws Exception {
        LocalPeer.host(activity);
        LocalPeer peer = new LocalPeer("4712");
        peer.join("Cy");
        activity.initChatController(() -> Unit.INSTANCE);
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        peer.send("chat", chatNew(77L, "are you there?", 0));
        waitFor(() -> shadowOf(notifications).getNotification(4712) != null);
        android.app.Notification shown = shadowOf(notifications).getNotification(4712);
        assertEquals(1, shown.actions.length);
        android.app.RemoteInput[] inputs = shown.actions[0].getRemoteInputs();
        assertEquals("key_text_reply", inputs[0].getResultKey());
        // the peer hears that its message arrived
        waitFor(() -> !activity.transferService.getActivityProvider().sessionMessages.get("4712").isEmpty());
        List<java.util.Map<String, String>> got = peer.records("chat");
        assertEquals("CHAT_SENT", got.get(0).get("type"));
        assertEquals("77", got.get(0).get("KEY_CHAT_MESSAGE_ID"));

        // a second message: the notification lists them oldest first, the newest last
        Thread.sleep(5);
        peer.send("chat", chatNew(78L, "hello?", 0));
        waitFor(() -> notifiedTexts(notifications, 4712).size() == 2);
        assertEquals(java.util.Arrays.asList("are you there?", "hello?"), notifiedTexts(notifications, 4712));
        shown = shadowOf(notifications).getNotification(4712);
        waitFor(() -> !activity.transferService.getActivityProvider().sessionMessages.get("4712").isEmpty());
        assertEquals("78", peer.records("chat").get(0).get("KEY_CHAT_MESSAGE_ID"));

        // four messages in one upload are listed and notified in the order they were sent
        List<String> sent = new ArrayList<>(java.util.Arrays.asList("are you there?", "hello?"));
        sent.addAll(uploadFour(peer, 90L, "batch"));
        waitFor(() -> notifiedTexts(notifications, 4712).size() == 6);
        assertEquals(sent, notifiedTexts(notifications, 4712));
        List<String> stored = new ArrayList<>();
        for (com.zennolin.db.entity.ChatMessage message : offMain(() -> activity.chatController.store.dao.getMessagesPage("4712", 100, 0))) {
            stored.add(0, message.text);
        }
        assertEquals(sent, stored);
        shown = shadowOf(notifications).getNotification(4712);
        int answered = 0;
        for (long end = System.currentTimeMillis() + 10_000L; answered < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            answered += peer.records("chat").size();
        }
        assertEquals("each is reported arrived", 4, answered);

        // the reply typed into the notification goes to the peer
        android.content.Intent reply = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        android.os.Bundle typed = new android.os.Bundle();
        typed.putCharSequence("key_text_reply", " yes ");
        android.app.RemoteInput.addResultsToIntent(inputs, reply, typed);
        assertTrue(activity.handleChatIntent(reply));
        waitFor(() -> !activity.transferService.getActivityProvider().sessionMessages.get("4712").isEmpty());
        got = peer.records("chat");
        assertEquals(1, got.size());
        assertEquals("CHAT_NEW", got.get(0).get("type"));
        assertEquals("yes", new String(Base64.decode(got.get(0).get("KEY_CHAT_PAYLOAD"), Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    /** The peer sends "word 1" to "word 4" (ids after firstId) in one upload; returns their texts in sent order. */
    private static List<String> uploadFour(LocalPeer peer, long firstId, String word) throws Exception {
        List<String> texts = new ArrayList<>();
        StringBuilder upload = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            texts.add(word + " " + i);
            upload.append("\n\n").append(app.transfer.WebShareSessionHandler.Companion.record("chat", chatNew(firstId + i, word + " " + i, 0)));
        }
        peer.post("/uploadInfo", upload.substring(2));
        return texts;
    }

    /** The messages the chat notification of the peer with this id lists, in its order. */
    private static List<String> notifiedTexts(android.app.NotificationManager notifications, int id) {
        List<String> listed = new ArrayList<>();
        for (androidx.core.app.NotificationCompat.MessagingStyle.Message message : androidx.core.app.NotificationCompat.MessagingStyle
                .extractMessagingStyleFromNotification(shadowOf(notifications).getNotification(id)).getMessages()) {
            listed.add(message.getText().toString());
        }
        return listed;
    }

    /** Clicks the button or option with this text (or id) in the dialog on top. */
    private static void clickInDialog(int id, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        android.view.View root = dialog.getWindow().getDecorView();
        android.view.View target = id != 0 ? root.findViewById(id) : find(root, text);
        assertNotNull(text, target);
        target.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clearChatEmptiesTheConversationAndDeleteUserRemovesUserAndConversation() throws Exception {
        activity.initChatController(() -> Unit.INSTANCE);
        ChatController chat = activity.chatController;
        User peer = new User();
        peer.userId = "24680";
        peer.name = "Dee";
        chat.handleChatEvent(chatNew(6161L, "one", 0), peer);
        waitFor(() -> Integer.valueOf(1).equals(chat.unreadCounts.get(peer)));
        chat.showOverlay();
        chat.openChat(peer);
        ChatViewController panel = chat.overlay;
        waitFor(() -> panel.selecting && panel.items.stream().anyMatch(i -> i instanceof ChatMessage));

        // the conversation's menu entry, confirmed
        new chat.ClearChatMenuAction(panel).invoke();
        clickInDialog(R.id.ok, "ok");
        waitFor(() -> panel.items.stream().noneMatch(i -> i instanceof ChatMessage)
                && offMainQuiet(() -> chat.store.dao.getMessagesPage("24680", 100, 0)).isEmpty());

        // a new message, then the user's long-press menu: delete, confirmed
        chat.handleChatEvent(chatNew(6262L, "two", 0), peer);
        waitFor(() -> !offMainQuiet(() -> chat.store.dao.getMessagesPage("24680", 100, 0)).isEmpty());
        // the screen has taken the message in too, so it can't list the user again after the delete
        waitFor(() -> chat.lastMessages.get(peer) != null && "two".equals(chat.lastMessages.get(peer).text));
        chat.hideOverlay();
        RecyclerView users = new RecyclerView(activity);
        users.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        int row = chat.items.indexOf(peer);
        ChatController.UserAdapter.Holder holder = chat.adapter.createViewHolder(users, chat.adapter.getItemViewType(row));
        chat.adapter.bindViewHolder(holder, row);
        holder.itemView.performLongClick();
        clickInDialog(0, activity.getString(R.string.delete));
        clickInDialog(R.id.ok, "ok");
        waitFor(() -> !chat.items.contains(peer)
                && offMainQuiet(() -> chat.store.dao.getMessagesPage("24680", 100, 0)).isEmpty());
        assertTrue(offMain(() -> chat.repository.dao.getActiveUsers()).stream().noneMatch(u -> u.userId.equals("24680")));
    }

    private static <T> T offMainQuiet(Callable<T> body) {
        try {
            return offMain(body);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static long messages(ChatViewController panel) {
        return panel.items.stream().filter(i -> i instanceof ChatMessage).count();
    }

    @Test
    public void olderMessagesPageInWhenTheConversationIsScrolledToItsEnd() throws Exception {
        activity.initChatController(() -> Unit.INSTANCE);
        ChatController chat = activity.chatController;
        User peer = new User();
        peer.userId = "13579";
        peer.name = "Eve";
        ChatMessage[] stored = new ChatMessage[130];
        for (int i = 0; i < stored.length; i++) {
            stored[i] = new ChatMessage(20_000L + i, "m" + i, null, "13579", null, true, 0, 2, 1_000_000L + i * 1000L);
        }
        offMain(() -> {
            chat.store.dao.insertMessages(stored);
            return null;
        });
        chat.showOverlay();
        chat.openChat(peer);
        ChatViewController panel = chat.overlay;
        waitFor(() -> messages(panel) == 100);
        // an older page that arrives after the conversation's back button emptied the list is dropped
        olderPageArrivesAfter(panel, () -> panel.view.findViewById(R.id.back).performClick());

        // opened again, scrolled up until history is used up: newest first, the oldest last, each once
        chat.openChat(peer);
        RecyclerView list = panel.view.findViewById(R.id.user_recycler_view);
        waitFor(() -> {
            list.scrollToPosition(Math.max(panel.items.size() - 1, 0));
            return panel.lastActionTime == -1L;
        });
        ChatMessage last = null;
        java.util.Set<Long> ids = new java.util.HashSet<>();
        for (Object item : panel.items) {
            if (item instanceof ChatMessage) {
                last = (ChatMessage) item;
                ids.add(last.id);
            }
        }
        assertEquals("m0", last.text);
        assertEquals(130, messages(panel));
        assertEquals(130, ids.size());

        // the same after Clear chat
        panel.view.findViewById(R.id.back).performClick();
        chat.openChat(peer);
        olderPageArrivesAfter(panel, () -> {
            new chat.ClearChatMenuAction(panel).invoke();
            clickInDialog(R.id.ok, "ok");
        });
    }

    /**
     * Once the first page is listed, scrolls the open conversation to its end, so that an older
     * page is asked for; its list is emptied by [emptied] before the page arrives, and no row of
     * that page is listed.
     */
    private static void olderPageArrivesAfter(ChatViewController panel, Runnable emptied) throws Exception {
        while (messages(panel) < 100) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        RecyclerView list = panel.view.findViewById(R.id.user_recycler_view);
        list.scrollToPosition(panel.items.size() - 1);
        while (panel.items.stream().noneMatch(i -> i instanceof app.transfer2.HistoryPage.DateHeader)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        emptied.run();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, messages(panel));
    }

    @Test
    public void olderPagesAfterLiveMessagesListEachMessageOnce() throws Exception {
        LocalPeer.host(activity);
        LocalPeer peer = new LocalPeer("4715");
        peer.join("Hal");
        waitFor(() -> activity.userViews.containsKey("4715"));
        ChatMessage[] stored = new ChatMessage[110];
        for (int i = 0; i < stored.length; i++) {
            stored[i] = new ChatMessage(30_000L + i, "old " + i, null, "4715", null, true, 0, 2, 1_000_000L + i * 1000L);
        }
        ChatRepository store = new ChatRepository(activity.getApplication(), activity.getMainHandler());
        offMain(() -> {
            store.dao.insertMessages(stored);
            return null;
        });
        ChatViewController panel = openFromChatButton("4715");
        waitFor(() -> messages(panel) == 100);

        // two sent and one received while the conversation is open
        android.widget.EditText input = panel.view.findViewById(R.id.massage_input);
        for (String text : new String[] {"new 1", "new 2"}) {
            input.setText(text);
            panel.view.findViewById(R.id.action_send).performClick();
        }
        peer.send("chat", chatNew(88L, "new 3", 0));
        waitFor(() -> messages(panel) == 103 && offMainQuiet(() -> store.dao.getMessagesPage("4715", 200, 0)).size() == 113);

        // scrolled up until history is used up
        RecyclerView list = panel.view.findViewById(R.id.user_recycler_view);
        waitFor(() -> {
            list.scrollToPosition(panel.items.size() - 1);
            return panel.lastActionTime == -1L;
        });
        List<Long> ids = new ArrayList<>();
        for (Object item : panel.items) {
            if (item instanceof ChatMessage) {
                ids.add(((ChatMessage) item).id);
            }
        }
        assertEquals(113, ids.size());
        assertEquals(113, new java.util.HashSet<>(ids).size());
        assertEquals(30_000L, (long) ids.get(112));
    }

    @Test
    public void typingShowsOnTheOtherSide() throws Exception {
        LocalPeer.host(activity);
        LocalPeer peer = new LocalPeer("4713");
        peer.join("Fay");
        waitFor(() -> activity.userViews.containsKey("4713"));
        activity.initChatController(() -> Unit.INSTANCE);
        ChatController chat = activity.chatController;
        chat.showOverlay();
        chat.openChat(activity.transferService.getActivityProvider().getSessions().get("4713"));
        ChatViewController panel = chat.overlay;
        waitFor(() -> panel.selecting);
        TextView status = panel.view.findViewById(R.id.online_status);

        peer.send("chat", "type:CHAT_TYPING");
        waitFor(() -> activity.getString(R.string.typing).contentEquals(status.getText()));

        // typing here tells the peer (at most every 3 seconds)
        Thread.sleep(3_100L);
        ((android.widget.EditText) panel.view.findViewById(R.id.massage_input)).setText("h");
        waitFor(() -> !activity.transferService.getActivityProvider().sessionMessages.get("4713").isEmpty());
        assertEquals("CHAT_TYPING", peer.records("chat").get(0).get("type"));
    }

    private static TransferItem row(long id, String userId, long timestamp, boolean completed) {
        TransferItem item = new TransferItem();
        item.id = id;
        item.name = "file" + id;
        item.path = "/sdcard/file" + id;
        item.tag = userId;
        item.timestamp = timestamp;
        item.completed = completed;
        return item;
    }

    @Test
    public void theHistoryStoreKeepsRowsAndHandsOutAUsersUnfinishedOnes() throws Exception {
        TransferRepository db = activity.getDatabase();
        db.insert(row(9001L, "777", 1L, false), row(9002L, "777", 2L, true), row(9003L, "777", 3L, false),
                row(9004L, "777", 4L, false));
        waitFor(() -> stored(db, 9004L) != null);
        AtomicReference<List<TransferItem>> loaded = new AtomicReference<>();
        db.loadForUser("777", items -> {
            loaded.set(items);
            return Unit.INSTANCE;
        });
        waitFor(() -> loaded.get() != null);
        // the rows after the newest finished one, oldest first
        assertEquals(2, loaded.get().size());
        assertEquals(9003L, loaded.get().get(0).id);
        assertEquals(9004L, loaded.get().get(1).id);

        // a status change is saved in place (the resume handler then finds the row by id)
        TransferItem changed = row(9003L, "777", 3L, false);
        changed.status = 2;
        db.save(changed);
        waitFor(() -> stored(db, 9003L) != null && stored(db, 9003L).status == 2);
    }

    private static TransferItem stored(TransferRepository db, long id) {
        try {
            return offMain(() -> db.transferDao.findById(id));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
