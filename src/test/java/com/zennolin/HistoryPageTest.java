package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
