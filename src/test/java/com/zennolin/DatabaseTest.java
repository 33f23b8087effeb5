package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.chat.store.ChatRepository;
import app.chat.store.TransferRepository;

import com.zennolin.db.ChatDB;
import com.zennolin.db.TransferRecordDB;
import com.zennolin.db.entity.ChatMessage;
import com.zennolin.db.entity.TransferItem;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's databases (issue 4): history rows, chat messages, the history.db upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /** Each test opens the files of its own application, not a handle left by an earlier test. */
    @Before
    @After
    public void closeDatabases() {
        if (TransferRecordDB.instance != null) {
            TransferRecordDB.instance.close();
            TransferRecordDB.instance = null;
        }
        if (ChatDB.instance != null) {
            ChatDB.instance.close();
            ChatDB.instance = null;
        }
    }

    /** Room refuses the main thread: the DAO is called from a thread of its own. */
    static <T> T offMain(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Runs what the background writes posted to the main thread until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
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

    private static List<TransferItem> historyPage(TransferRepository db) {
        try {
            return offMain(() -> db.store.queryByState(0));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static TransferRepository open() {
        return new TransferRepository(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
    }

    @Test
    public void aHistoryRowKeepsItsStatusAcrossAReopen() throws Exception {
        TransferRepository db = open();
        TransferItem failed = new TransferItem(31L, "report.pdf", 2048L, false, true, "/sdcard/report.pdf",
                5000L, true, "peer-1", 2, 1024L, "file");
        TransferItem older = new TransferItem(30L, "a.txt", 10L, false, false, "/sdcard/a.txt", 4000L, true,
                null, -1, 10L, "file");
        db.insert(failed, older);
        waitFor(() -> historyPage(db).size() == 2);

        // the sending side later reports the transfer cut off: the row is saved with status 1
        failed.status = 1;
        db.save(failed);
        waitFor(() -> historyPage(db).get(0).status == 1);

        TransferRecordDB.instance.close();
        TransferRecordDB.instance = null;
        List<TransferItem> rows = historyPage(open());
        assertEquals(2, rows.size());
        TransferItem row = rows.get(0);
        // newest first, every column as it was written
        assertEquals(31L, row.id);
        assertEquals("report.pdf", row.name);
        assertEquals(2048L, row.size);
        assertTrue(row.receive);
        assertEquals("/sdcard/report.pdf", row.path);
        assertEquals(5000L, row.timestamp);
        assertTrue(row.completed);
        assertEquals("peer-1", row.tag);
        assertEquals(1, row.status);
        assertEquals(1024L, row.progress);
        assertEquals("file", row.type);
        assertEquals(-1, rows.get(1).status);
        assertNull(rows.get(1).tag);
    }

    @Test
    public void aSavedChatMessageIsPagedAndUnreadUntilMarkedRead() throws Exception {
        ChatRepository chat = new ChatRepository(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        ChatMessage older = new ChatMessage(501L, "first", null, "u-7", null, true, 0, 0, 1000L);
        ChatMessage newer = new ChatMessage(502L, "second", null, "u-7", null, true, 0, 0, 2000L);
        ChatMessage mine = new ChatMessage(503L, "reply", null, "u-7", null, false, 0, 0, 3000L);
        ChatMessage elsewhere = new ChatMessage(504L, "other", null, "u-8", null, true, 0, 0, 4000L);
        boolean[] saved = new boolean[4];
        ChatMessage[] all = {older, newer, mine, elsewhere};
        for (int i = 0; i < all.length; i++) {
            int index = i;
            chat.updateItems(all[i], () -> {
                saved[index] = true;
                return kotlin.Unit.INSTANCE;
            });
        }
        waitFor(() -> saved[0] && saved[1] && saved[2] && saved[3]);

        // the conversation page: newest first, limit and offset in rows
        List<ChatMessage> page = offMain(() -> chat.dao.getMessagesPage("u-7", 2, 0L));
        assertEquals(2, page.size());
        assertEquals("reply", page.get(0).text);
        assertEquals("second", page.get(1).text);
        List<ChatMessage> next = offMain(() -> chat.dao.getMessagesPage("u-7", 2, 2L));
        assertEquals(1, next.size());
        assertEquals(501L, next.get(0).id);
        assertTrue(next.get(0).receive);

        // two received messages unread; the one sent and the other conversation do not count
        assertEquals(2, (int) offMain(() -> chat.dao.countUnread("u-7")));
        chat.deleteByKey("u-7");
        waitFor(() -> {
            try {
                return offMain(() -> chat.dao.countUnread("u-7")) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, (int) offMain(() -> chat.dao.countUnread("u-8")));
        assertEquals(0, offMain(() -> chat.dao.getMessagesPage("u-7", 10, 0L)).get(0).status);
    }

    @Test
    public void aVersionTwoHistoryFileIsMigratedWithItsRows() throws Exception {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("history.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `TransferItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, "
                + "`size` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `isReceive` INTEGER NOT NULL, "
                + "`path` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, "
                + "`fromUserId` TEXT, `error` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO TransferItem VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                new Object[] {77L, "song.mp3", 900L, 0, 1, "/sdcard/song.mp3", 123L, 0, "peer-9", 1, 450L});
        old.setVersion(2);
        old.close();

        TransferRepository db = open();
        List<TransferItem> rows = historyPage(db);
        assertEquals(1, rows.size());
        TransferItem row = rows.get(0);
        assertEquals(77L, row.id);
        assertEquals("song.mp3", row.name);
        assertEquals("peer-9", row.tag);
        assertEquals(1, row.status);
        assertEquals(450L, row.progress);
        assertNull(row.type);
        assertEquals(3, offMain(() -> TransferRecordDB.instance.getOpenHelper().getReadableDatabase().getVersion())
                .intValue());

        // the upgraded file takes rows of the new schema
        TransferItem contacts = new TransferItem(78L, "contacts.vcf", 10L, false, false, "/sdcard/c.vcf", 200L,
                true, null, -1, 10L, "contacts");
        db.insert(contacts);
        waitFor(() -> historyPage(db).size() == 2);
        assertEquals("contacts", historyPage(db).get(0).type);
    }
}
