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

    private static String chatNew(long id, String text, int type) {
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
        assertTrue(offMain(() -> chat.store.dao.getReceivedIds("67890")).isEmpty());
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
