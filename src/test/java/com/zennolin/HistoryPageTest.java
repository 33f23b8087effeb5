package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.chat.store.TransferRepository;
import app.transfer.TransferSource;
import app.transfer.User;

import com.zennolin.db.TransferRecordDB;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ContactsItemBinding;
import app.binding.FileItemBinding;
import app.speed.SpeedMath;
import app.transfer.TransferSpeedTracker;
import app.transfer2.HistoryPage;
import apps.IndexItem;

import com.zennolin.db.entity.TransferItem;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The History tab (J16): receive targets, live speed and time left, rows and contacts rows. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {
    private final MainActivity activity = Screens.main();

    private static TransferItem item(long id, String name, long size, boolean received) {
        TransferItem item = new TransferItem();
        item.id = id;
        item.name = name;
        item.size = size;
        item.receive = received;
        return item;
    }

    /** The page reads the history the app saved before it started, not rows left by another test. */
    @Before
    @After
    public void closeHistory() {
        if (TransferRecordDB.instance != null) {
            TransferRecordDB.instance.close();
            TransferRecordDB.instance = null;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        DatabaseTest.waitFor(condition);
    }

    private static TransferItem stored(TransferRepository db, long id) {
        try {
            return DatabaseTest.offMain(() -> db.store.getById(id));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** The list laid out with this row on screen, and the row's holder. */
    static RecyclerView.ViewHolder show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static View root(RecyclerView.ViewHolder holder) {
        return holder instanceof HistoryPage.ReceiveHolder
                ? ((HistoryPage.ReceiveHolder) holder).getBinding().getRoot()
                : ((HistoryPage.SendHolder) holder).getBinding().getRoot();
    }

    static int indexOf(HistoryPage page, long id) {
        for (int i = 0; i < page.items.size(); i++) {
            Object entry = page.items.get(i);
            if (entry instanceof TransferItem && ((TransferItem) entry).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the menu entry (or dialog button) with this text in the dialog shown last. */
    static void tap(String text) {
        List<View> found = views(text);
        assertFalse("no " + text, found.isEmpty());
        found.get(found.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHistoryTabShowsSavedRowsFollowsARunningOneAndActsOnRows() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "history");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        TransferRepository saved = new TransferRepository(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()));
        List<TransferItem> rows = new ArrayList<>();
        // 21 finished files, received and sent in turn, the newest first
        for (int i = 1; i <= 21; i++) {
            File file = write(dir, "note" + i + ".txt", "note " + i);
            rows.add(new TransferItem(100 + i, file.getName(), file.length(), false, i % 2 == 1, file.getPath(),
                    now - i * 1000L, true, "peer", -1, file.length(), "file"));
        }
        // one that failed half way
        rows.add(new TransferItem(130, "archive.zip", 4000, false, true, new File(dir, "archive.zip").getPath(),
                now - 30_000L, false, "peer", 2, 2000, "file"));
        // a contacts file sent
        File vcf = write(dir, "contacts.vcf", "BEGIN:VCARD\nVERSION:2.1\nFN:Ann Lee\nEND:VCARD\n"
                + "BEGIN:VCARD\nVERSION:2.1\nFN:Bob\nEND:VCARD\n");
        rows.add(new TransferItem(131, "contacts.vcf", vcf.length(), false, false, vcf.getPath(), now - 31_000L,
                true, null, -1, vcf.length(), "contacts"));
        // one more file, older
        File last = write(dir, "oldest.txt", "old");
        rows.add(new TransferItem(132, "oldest.txt", 3, false, false, last.getPath(), now - 32_000L, true, null,
                -1, 3, "file"));
        saved.insert(rows.toArray(new TransferItem[0]));
        waitFor(() -> stored(saved, 132) != null);

        // the transfer service the main screen binds; its session server on a free port
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            app.transfer.WebShareSessionHandler.PORT = socket.getLocalPort();
        }
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TransferService.class),
                service.onBind(new Intent()));
        MainActivity activity = Screens.main();
        waitFor(() -> activity.transferService == service);
        HistoryPage page = activity.homePage;
        assertNotNull(page);
        RecyclerView list = page.rootView.findViewById(R.id.recyclerView);
        // the saved rows, newest first
        waitFor(() -> page.getItemCount() == 24);
        assertEquals(101L, ((TransferItem) page.items.get(0)).id);

        // a file announced by a peer arrives: a new row on top, running
        User peer = new User();
        peer.userId = "peer";
        peer.name = "Ann";
        activity.prepareReceive("file", "id:140\nname:movie.bin\nsize:10000\ntype:file", peer);
        waitFor(() -> page.getItemCount() == 25);
        assertEquals(0, indexOf(page, 140));
        TransferItem running = (TransferItem) page.items.get(0);
        assertTrue(running.path, running.path.endsWith("movie.bin"));
        waitFor(() -> stored(page.db, 140) != null);

        // every entry is a row, none twice
        Set<Long> ids = new HashSet<>();
        for (Object entry : page.items) {
            assertTrue(entry instanceof TransferItem);
            assertTrue(ids.add(((TransferItem) entry).id));
        }
        assertEquals(25, ids.size());

        // the failed row shows its error
        RecyclerView.ViewHolder failed = show(list, indexOf(page, 130));
        FileItemBinding failedRow = (FileItemBinding) ((HistoryPage.ReceiveHolder) failed).getBinding();
        assertEquals(activity.getString(R.string.transfer_error), failedRow.error.getText().toString());

        // the contacts row lists the names it holds
        // (the row's holder is looked up again while waiting: a layout of the window may move or
        // rebind it)
        waitFor(() -> ((ContactsItemBinding) ((HistoryPage.SendHolder) show(list, indexOf(page, 131))).getBinding())
                .topContainer.getChildCount() == 2);

        // progress of the running row, as the download reports it (bytes since the last report,
        // bytes in all, milliseconds since the last report, size)
        RecyclerView.ViewHolder runningHolder = show(list, 0);
        TextView down = page.rootView.findViewById(R.id.down_speed);
        TextView time = page.rootView.findViewById(R.id.time);
        activity.notifyStatus(140, 2000, 2000, 1000, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float first = ((HistoryPage.ReceiveHolder) show(list, 0)).getProgress().getProgress();
        String firstSpeed = down.getText().toString();
        assertEquals(0.2f, first, 0.01f);
        activity.notifyStatus(140, 6000, 8000, 1000, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.8f, ((HistoryPage.ReceiveHolder) show(list, 0)).getProgress().getProgress(), 0.01f);
        assertFalse(firstSpeed.equals(down.getText().toString()));
        assertFalse("0 S".equals(time.getText().toString()));
        assertTrue(activity.isBusy());

        // Resend a sent file: it is queued again as a new sent row (the send sound is off: the
        // test device has no media player)
        activity.getSettings().preferences.edit().putBoolean("playSound", false).commit();
        int resent = indexOf(page, 102);
        TransferItem again = (TransferItem) page.items.get(resent);
        root(show(list, resent)).performLongClick();
        tap(activity.getString(R.string.send));
        waitFor(() -> page.getItemCount() == 26);
        TransferItem queued = (TransferItem) page.items.get(0);
        assertEquals(again.name, queued.name);
        assertEquals(again.path, queued.path);
        assertFalse(queued.receive);
        assertFalse(queued.completed);
        waitFor(() -> stored(page.db, queued.id) != null);
        TransferSource offered = service.getActivityProvider().getOffered().get(queued.id);
        assertNotNull(offered);
        assertEquals(new File(again.path), offered.source);
        // the running download is left as it is: its status, progress and place among the running ones
        assertEquals(-1, running.status);
        assertEquals(0.8f, ((HistoryPage.ReceiveHolder) show(list, 1)).getProgress().getProgress(), 0.01f);
        assertTrue(activity.isBusy());

        // Cancel on the running row, confirmed: it stops and is kept as cancelled
        runningHolder = show(list, 1);
        ((FileItemBinding) ((HistoryPage.ReceiveHolder) runningHolder).getBinding()).cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.getString(android.R.string.ok));
        assertFalse(activity.isBusy());
        assertEquals("0 MBps", down.getText().toString());
        assertEquals(1, indexOf(page, 140));
        assertEquals(0, running.status);
        FileItemBinding cancelledRow =
                (FileItemBinding) ((HistoryPage.ReceiveHolder) show(list, 1)).getBinding();
        assertEquals(activity.getString(R.string.user_cancelled), cancelledRow.error.getText().toString());
        waitFor(() -> stored(page.db, 140).status == 0);

        // Delete with the file: the row, its saved copy and the file go
        int deleted = indexOf(page, 103);
        File deletedFile = new File(((TransferItem) page.items.get(deleted)).path);
        root(show(list, deleted)).performLongClick();
        tap(activity.getString(R.string.delete));
        ((CheckBox) views(activity.getString(R.string.delete_file_also)).get(0)).setChecked(true);
        tap(activity.getString(android.R.string.ok));
        assertEquals(-1, indexOf(page, 103));
        assertFalse(deletedFile.exists());
        waitFor(() -> stored(page.db, 103) == null);

        // Stop: only the row still running (the resent one, not fetched) is cut; the cancelled and
        // the failed rows keep their own texts
        activity.refresh(true);
        assertEquals(1, queued.status);
        assertEquals(activity.getString(R.string.user_cancelled), ((FileItemBinding) ((HistoryPage.ReceiveHolder)
                show(list, indexOf(page, 140))).getBinding()).error.getText().toString());
        assertEquals(activity.getString(R.string.transfer_error), ((FileItemBinding) ((HistoryPage.ReceiveHolder)
                show(list, indexOf(page, 130))).getBinding()).error.getText().toString());

        service.getActivityProvider().stop();
    }

    /** The views showing this text in the dialog shown last. */
    private static List<View> views(String text) {
        ArrayList<View> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void olderRowsComeFiftyAtATimeAsTheListIsScrolled() throws Exception {
        long now = System.currentTimeMillis();
        TransferRepository saved = new TransferRepository(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()));
        TransferItem[] rows = new TransferItem[55];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new TransferItem(500 + i, "f" + i + ".txt", 1, false, false, "/sdcard/f" + i + ".txt",
                    now - i * 1000L, true, null, -1, 1, "file");
        }
        saved.insert(rows);
        waitFor(() -> stored(saved, 554) != null);
        // rows older than 30 days are dropped before the first page is read
        saved.insert(new TransferItem(499, "old.txt", 1, false, false, "/sdcard/old.txt",
                now - 31L * 86_400_000L, true, null, -1, 1, "file"));
        waitFor(() -> stored(saved, 499) != null);

        MainActivity activity = Screens.main();
        HistoryPage page = activity.homePage;
        RecyclerView list = page.rootView.findViewById(R.id.recyclerView);
        // the newest fifty first
        waitFor(() -> page.getItemCount() >= 50);
        for (int i = 0; i < 50; i++) {
            assertEquals(500L + i, ((TransferItem) page.items.get(i)).id);
        }
        // scrolled down, the next page follows them
        show(list, 49);
        waitFor(() -> page.getItemCount() == 55 && !page.loadingItem);
        assertEquals(554L, ((TransferItem) page.items.get(54)).id);
        assertNull(stored(saved, 499));

        // the end: one more request finds nothing, the loading row goes and no more are asked for
        show(list, 54);
        waitFor(() -> page.unusedCount == -1);
        assertEquals(55, page.items.size());
    }

    @Test
    public void aReceivedFileGoesIntoItsCategoryFolderUnderAFreeName() throws Exception {
        HistoryPage page = new HistoryPage(activity);
        File root = new File(activity.getCacheDir(), "received");
        root.mkdirs();

        TransferItem first = item(1, "clip.mp4", 10, true);
        page.createTarget(root, first);
        File expected = new File(root, "ZennoLin Video/clip.mp4");
        assertEquals(expected.getPath(), first.path);

        // the first one arrived: a second file of that name gets a numbered name
        expected.getParentFile().mkdirs();
        assertTrue(expected.createNewFile());
        TransferItem second = item(2, "clip.mp4", 10, true);
        page.createTarget(root, second);
        assertEquals(new File(root, "ZennoLin Video/(1)-clip.mp4").getPath(), second.path);
        assertEquals("(1)-clip.mp4", second.name);

        // a folder is made at once under Folders
        TransferItem folder = item(3, "Pics", 0, true);
        folder.directory = true;
        page.createTarget(root, folder);
        assertTrue(new File(root, "Folders/Pics").isDirectory());
        assertEquals(new File(root, "Folders/Pics").getPath(), folder.path);

        // a name that climbs out of the download location gets no target
        TransferItem evil = item(4, "../../evil.txt", 1, true);
        page.createTarget(root, evil);
        assertEquals("", evil.path);
    }

    @Test
    public void theIndicatorsShowTheSpeedsAndTheTimeLeft() {
        HistoryPage page = new HistoryPage(activity);
        View indicators = page.rootView.findViewById(R.id.indicators);
        page.setSpeedIndicatorController(new TransferSpeedTracker(indicators));
        TextView down = indicators.findViewById(R.id.down_speed);
        TextView up = indicators.findViewById(R.id.up_speed);
        TextView time = indicators.findViewById(R.id.time);
        assertEquals("0 MBps", down.getText().toString());
        assertEquals("0 S", time.getText().toString());

        TransferItem incoming = item(7, "song.mp3", 10000, true);
        page.addToActive(incoming);
        // 3000 bytes received in one second, 7000 left: two seconds at that rate
        page.recordStats(7, 3000, 0, 1000, 10000);
        assertEquals("2.9 KBps", down.getText().toString());
        assertEquals("0:02", time.getText().toString());

        // 4096 bytes sent in half a second
        page.updateStats(8, 4096, 0, 500, 0);
        assertEquals("8.0 KBps", up.getText().toString());

        // the last active transfer ends: the indicators go back to zero
        page.removeFromActive(incoming);
        assertEquals("0 MBps", down.getText().toString());
        assertEquals("0 S", time.getText().toString());
    }

    @Test
    public void speedsAreAveragedOverTheRecentSamples() {
        LinkedBlockingQueue<Long> samples = new LinkedBlockingQueue<>(3);
        assertEquals(10L, SpeedMath.average(samples, 10L));
        assertEquals(15L, SpeedMath.average(samples, 20L));
        assertEquals(20L, SpeedMath.average(samples, 30L));
        // full: the oldest sample (10) makes room
        assertEquals(30L, SpeedMath.average(samples, 40L));
    }

    @Test
    public void rowsAreBuiltForFilesContactsAndAds() {
        HistoryPage page = new HistoryPage(activity);
        HistoryPage.HistoryAdapter adapter = page.new HistoryAdapter();
        page.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(activity);

        RecyclerView.ViewHolder received = adapter.onCreateViewHolder(parent, 0);
        HistoryPage.ReceiveHolder receiveHolder = (HistoryPage.ReceiveHolder) received;
        assertTrue(receiveHolder.getBinding() instanceof FileItemBinding);
        assertNotNull(receiveHolder.getProgress());
        assertNotNull(receiveHolder.getRootBinding().profile);

        RecyclerView.ViewHolder ad = adapter.onCreateViewHolder(parent, 4);
        assertTrue(ad instanceof HistoryPage.AdHolder);

        HistoryPage.SendHolder sent = (HistoryPage.SendHolder) adapter.onCreateViewHolder(parent, 6);
        ContactsItemBinding contactsRow = (ContactsItemBinding) sent.getBinding();
        assertNull(sent.getProgress());

        HistoryPage.ContactGroup group = new HistoryPage.ContactGroup();
        group.contacts.add(new IndexItem(-1L, "Ann Lee"));
        group.contacts.add(new IndexItem(-1L, "Bob"));
        group.count = 3;
        TransferItem vcard = item(9, "contacts.vcf", 100, false);
        vcard.type = "contacts";
        page.showContacts(vcard, group, contactsRow);
        assertSame(group, vcard.getExtra());
        // two contacts, then "+3 More Contacts"
        assertEquals(3, contactsRow.topContainer.getChildCount());
        TextView more = (TextView) contactsRow.topContainer.getChildAt(2);
        assertEquals("+3 More Contacts", more.getText().toString());
        assertEquals(View.GONE, contactsRow.progressBar.getVisibility());
    }
}
