package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.transfer.TransferSource;
import app.transfer2.ContactsPage;

import apps.IndexItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacts (J7): the list from the contacts provider, the checked ones as one vCard; phone clone (J14). */
@RunWith(RobolectricTestRunner.class)
public class ContactsCloneTest {
    private MainActivity activity;
    private ContentResolver resolver;

    @Before
    public void start() {
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS");
        activity = Screens.main();
        resolver = activity.getContentResolver();
    }

    @org.junit.After
    public void stopServers() {
        LocalPeer.stopAll();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static List<String> cards(String vcf, String property) {
        List<String> values = new ArrayList<>();
        for (String line : vcf.split("\r\n")) {
            if (line.startsWith(property + ":") || line.startsWith(property + ";")) {
                values.add(line.substring(line.indexOf(':') + 1));
            }
        }
        return values;
    }

    @Test
    public void theContactsTabListsEveryContactAndTwoTickedGoOutWithSendAsOneVCardOfContacts() throws Exception {
        FakeContactsProvider.add(resolver, "Carla", "+100");
        FakeContactsProvider.add(resolver, "Anna", "+200");
        FakeContactsProvider.add(resolver, "Bert", "+300");
        activity.getSettings().preferences.edit().putBoolean("playSound", false).commit();
        LocalPeer.host(activity);
        activity.onSessionHosted();
        LocalPeer peer = new LocalPeer("4711");
        peer.join("Bo");

        activity.pager.setCurrentItem(6);
        ContactsPage page = (ContactsPage) activity.getCurrentSelection();
        // the tab read the contacts when it was built, before these were added
        page.reload();
        waitFor(() -> page.adapter.getItemCount() == 6);

        // a letter header before each contact, in name order; each row shows its name
        RecyclerView list = page.binding.recycler;
        List<String> shown = new ArrayList<>();
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < page.items.size(); i++) {
            RecyclerView.ViewHolder holder = page.adapter.createViewHolder(list, page.adapter.getItemViewType(i));
            page.adapter.bindViewHolder(holder, i);
            if (page.items.get(i) instanceof IndexItem) {
                shown.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
                rows.add(holder);
            } else {
                shown.add("[" + ((TextView) holder.itemView).getText() + "]");
            }
        }
        assertEquals(Arrays.asList("[A]", "Anna", "[B]", "Bert", "[C]", "Carla"), shown);

        assertNull("nothing checked, nothing to send", page.exportSelected());
        rows.get(0).itemView.performClick();
        rows.get(1).itemView.performClick();
        rows.get(2).itemView.performClick();
        // a row tapped again is unticked; the selection bar counts the ticked ones
        rows.get(1).itemView.performClick();
        assertEquals(activity.getString(R.string.selected_count, 2, 3), activity.getSelectedSendBinding().counter.getText().toString());
        // the bar's menu offers Select all, but no Delete: the tab deletes no contact
        activity.getSelectedSendBinding().menu.performClick();
        List<String> options = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(options.toString(), options.contains(activity.getString(R.string.select_all)));
        assertFalse(options.toString(), options.contains(activity.getString(R.string.delete)));

        activity.getSelectedSendBinding().send.performClick();
        waitFor(() -> !activity.transferService.getActivityProvider().getOffered().isEmpty());
        assertEquals(0, page.getSelectedCount());
        java.util.Map<String, String> offered = peer.records("file").get(0);
        assertEquals("contacts", offered.get("type"));
        String vcf = new String(LocalPeer.readAll(peer.open("/download?id=" + offered.get("id")).getInputStream()), StandardCharsets.UTF_8);
        assertEquals(Arrays.asList("Anna", "Carla"), cards(vcf, "FN"));
        assertEquals(Arrays.asList("+200", "+100"), cards(vcf, "TEL"));
        assertEquals(2, cards(vcf, "BEGIN").size());
        assertEquals(String.valueOf(vcf.getBytes(StandardCharsets.UTF_8).length), offered.get("size"));

        // Select all, then the bar's close: the ticks and the selection bar go
        rows.get(1).itemView.performClick();
        activity.getSelectedSendBinding().menu.performClick();
        MediaTabsTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), activity.getString(R.string.select_all));
        assertEquals(activity.getString(R.string.selected_count, 3, 3), activity.getSelectedSendBinding().counter.getText().toString());
        activity.getSelectedSendBinding().cancel.performClick();
        assertEquals(0, page.getSelectedCount());
        assertNull(activity.getSelectedSendBinding().getRoot().getParent());
    }

    @Test
    public void phoneCloneHandsTheJoinedPeerEveryContactAsOneVCardWithGetClone() throws Exception {
        FakeContactsProvider.add(resolver, "Carla", "+100");
        FakeContactsProvider.add(resolver, "Anna", "+200");
        FakeContactsProvider.add(resolver, "Bert", "+300");
        LocalPeer.host(activity);
        LocalPeer peer = new LocalPeer("4711");
        peer.join("Bo");
        LocalPeer stranger = new LocalPeer("999");

        activity.startPhoneClone();
        app.transfer.SelectionController clone = activity.cloneController;
        assertNotNull(clone);
        assertEquals(1, activity.registerItem(0, clone));

        assertEquals("not in the session", 403, stranger.open("/clone").getResponseCode());
        java.net.HttpURLConnection c = peer.open("/clone");
        assertEquals(200, c.getResponseCode());
        assertEquals("contacts.vcf", c.getHeaderField("file-name"));
        String vcf = new String(LocalPeer.readAll(c.getInputStream()), StandardCharsets.UTF_8);
        assertEquals(Arrays.asList("Anna", "Bert", "Carla"), cards(vcf, "FN"));
        assertEquals(Arrays.asList("+200", "+300", "+100"), cards(vcf, "TEL"));
        // each file is handed out once; the contacts do not end with the last file served (the
        // receiver's contact_saved ends them), so nothing moves on here
        assertEquals(404, peer.open("/clone").getResponseCode());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static TransferSource cloneFile(long id, File file, String type) {
        TransferSource source = new TransferSource(id, file.getName(), file, file.length(), false);
        source.type = type;
        return source;
    }

    @Test
    public void theReceivingPhonePullsTheContactsAndFilesImportsTheContactsAndShowsEachCategoryDone() throws Exception {
        // the old phone: its own screen and session server, offering its clone files
        MainActivity oldPhone = Screens.main();
        LocalPeer.host(oldPhone);
        app.transfer.WebShareSessionHandler server = oldPhone.transferService.getActivityProvider();
        // this phone joins the old phone's session under its own id
        new LocalPeer(activity.getSettings().getOrCreateId()).join("Ana");
        File sent = new File(activity.getCacheDir(), "old-phone");
        server.mode = "1";
        server.offerFiles(Arrays.asList(
                cloneFile(1L, write(new File(sent, "contacts.vcf"), "BEGIN:VCARD\r\nVERSION:2.1\r\nN:;Anna;;;\r\nFN:Anna\r\n"
                        + "TEL;CELL:+200\r\nEND:VCARD\r\nBEGIN:VCARD\r\nVERSION:2.1\r\nN:;Bert;;;\r\nFN:Bert\r\nEND:VCARD\r\n"), "0"),
                cloneFile(2L, write(new File(sent, "beach.jpg"), "jpeg bytes"), "3")));

        // this phone: the transfer service points at the old phone's server
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        service.activity = activity;
        service.handler = activity.getMainHandler();
        activity.transferService = service;
        service.getServiceProvider().baseUrl = "http://127.0.0.1:" + app.transfer.WebShareSessionHandler.PORT;

        activity.startPhoneClone();
        app.transfer.SelectionController clone = activity.cloneController;
        clone.pendingStopDialog = false;
        clone.viewSwitcher.onUserAdded(oldPhone.myProfile());
        java.util.Map<String, String> info = new java.util.HashMap<>();
        info.put("type", "receiveInfo");
        info.put("a", "0");
        info.put("b", "3");
        clone.onCloneMessage(info);
        assertNotNull(clone.receivedViews.get(0));
        assertNotNull(clone.receivedViews.get(3));

        java.util.Map<String, String> send = new java.util.HashMap<>();
        send.put("type", "send");
        send.put("item_type", "0");
        clone.onCloneMessage(send);
        // each contact goes in as one batch: a raw contact, then its rows
        waitFor(() -> Arrays.asList("Anna", "Bert").equals(FakeContactsProvider.names(resolver)));
        // the contacts card shows how many went in
        String twoReceived = activity.getString(R.string.received_count, 2);
        waitFor(() -> twoReceived.contentEquals(clone.receivedViews.get(0).labelView.getText()));

        send.put("item_type", "3");
        clone.onCloneMessage(send);
        File photo = new File((File) activity.storageRoot(), "clone-Ana/Image/beach.jpg");
        // the photos card counts what arrived
        String oneReceived = activity.getString(R.string.received_count, 1);
        waitFor(() -> oneReceived.contentEquals(clone.receivedViews.get(3).labelView.getText()));
        assertEquals("jpeg bytes", new String(Files.readAllBytes(photo.toPath()), StandardCharsets.UTF_8));
        // the contacts card is done once the next category starts
        assertEquals(android.view.View.VISIBLE, clone.receivedViews.get(0).receiveDone.getVisibility());
        assertEquals(R.drawable.ic_right_check, shadowOf(clone.receivedViews.get(0).receiveDone.getDrawable()).getCreatedFromResId());

        java.util.Map<String, String> complete = new java.util.HashMap<>();
        complete.put("type", "clone_complete");
        clone.onCloneMessage(complete);
        assertEquals(android.view.View.GONE, clone.receivedViews.get(3).progressBar.getVisibility());
        // the last screen says so and plays its done animation
        TextView done = clone.mainBinding.primaryView.findViewById(R.id.complete);
        assertEquals(activity.getString(R.string.clone_complete), done.getText().toString());
        com.airbnb.lottie.LottieAnimationView check = clone.mainBinding.primaryView.findViewById(R.id.lottie_done);
        waitFor(() -> check.getComposition() != null);
    }

    @Test
    public void aContactsFilePushedByThePeerCompletesAndCanBeViewedAndSaved() throws Exception {
        LocalPeer.host(activity);
        LocalPeer peer = new LocalPeer("4711");
        peer.join("Bo");
        String vcf = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:;Anna;;;\r\nFN:Anna\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:2.1\r\nN:;Bert;;;\r\nFN:Bert\r\nEND:VCARD\r\n";
        peer.send("file", "id:61\nname:contacts.vcf\ntype:contacts\nsize:" + vcf.length() + "\ndirectory:false");
        waitFor(() -> activity.findItem(61L) != null);
        peer.post("/upload?id=61", vcf);
        waitFor(() -> activity.findItem(61L).completed);

        // its row (looked up again each time: a layout of the window may move or rebind it)
        app.transfer2.HistoryPage page = activity.homePage;
        RecyclerView list = page.rootView.findViewById(R.id.recyclerView);
        java.util.function.Supplier<app.binding.ContactsItemBinding> row = () -> (app.binding.ContactsItemBinding)
                ((app.transfer2.HistoryPage.ReceiveHolder) HistoryPageTest.show(list, HistoryPageTest.indexOf(page, 61L))).getBinding();
        waitFor(() -> row.get().topContainer.getChildCount() == 2);
        row.get().viewButton.performClick();
        waitFor(() -> page.detailsOverlay != null && page.detailsOverlay.adapter.getItemCount() == 2);
        // Back on the main screen closes the viewer, and only it
        android.view.View viewer = page.detailsOverlay.binding.getRoot();
        activity.onBackPressed();
        assertNull(page.detailsOverlay);
        assertNull(viewer.getParent());
        assertFalse(activity.pendingExit);
        row.get().viewButton.performClick();
        waitFor(() -> page.detailsOverlay != null && page.detailsOverlay.adapter.getItemCount() == 2);
        row.get().save.performClick();
        waitFor(() -> Arrays.asList("Anna", "Bert").equals(FakeContactsProvider.names(resolver)));
    }

    private void installApp(String packageName, String label, String version, File apk) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void clonedAppsGoUnderTheirAppNames() throws Exception {
        File apps = new File(activity.getCacheDir(), "apps");
        installApp("com.example.maps", "Maps", "1.2", write(new File(apps, "maps/base.apk"), "maps apk"));
        installApp("com.example.notes", "Notes", "3", write(new File(apps, "notes/base.apk"), "notes apk"));
        // the app's own APK goes under its manifest's version
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.publicSourceDir =
                write(new File(apps, "own/base.apk"), "own apk").getPath();
        LocalPeer.host(activity);
        LocalPeer peer = new LocalPeer("4711");
        peer.join("Bo");
        activity.startPhoneClone();
        int count = activity.registerItem(2, activity.cloneController);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            java.net.HttpURLConnection c = peer.open("/clone");
            names.add(c.getHeaderField("file-name"));
            LocalPeer.readAll(c.getInputStream());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Maps-1.2.apk", "Notes-3.apk", "Zennolin-2021.8.22.apk")));
        assertFalse(names.toString(), names.contains("base.apk"));
    }

    @Test
    public void aReceivedContactsFileInHistoryCanBeViewedAndSaved() throws Exception {
        File vcf = write(new File(activity.getCacheDir(), "in/contacts.vcf"), "BEGIN:VCARD\r\nVERSION:2.1\r\nN:;Anna;;;\r\n"
                + "FN:Anna\r\nTEL;CELL:+200\r\nEND:VCARD\r\nBEGIN:VCARD\r\nVERSION:2.1\r\nN:;Bert;;;\r\nFN:Bert\r\nEND:VCARD\r\n");
        com.zennolin.db.entity.TransferItem item = new com.zennolin.db.entity.TransferItem();
        item.id = 31L;
        item.name = "contacts.vcf";
        item.type = "contacts";
        item.path = vcf.getPath();
        item.size = vcf.length();
        item.receive = true;
        item.completed = true;

        app.transfer2.HistoryPage page = new app.transfer2.HistoryPage(activity);
        app.transfer2.HistoryPage.HistoryAdapter adapter = page.new HistoryAdapter();
        page.setAdapter(adapter);
        page.items.add(item);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        app.binding.ContactsItemBinding row = (app.binding.ContactsItemBinding) ((app.transfer2.HistoryPage.ReceiveHolder) holder).getBinding();
        waitFor(() -> row.topContainer.getChildCount() == 2);

        // view: the contacts of the file over the main screen
        row.viewButton.performClick();
        waitFor(() -> page.detailsOverlay != null && page.detailsOverlay.adapter.getItemCount() == 2);

        // save: they go into the contacts provider
        row.save.performClick();
        // each contact goes in as one batch: a raw contact, then its rows
        waitFor(() -> Arrays.asList("Anna", "Bert").equals(FakeContactsProvider.names(resolver)));
    }

    @Test
    public void backWhileASessionRunsClosesTheClonePanelAndOnlyIt() throws Exception {
        LocalPeer.host(activity);
        activity.startPhoneClone();
        View panel = activity.cloneController.mainBinding.getRoot();
        activity.onBackPressed();
        assertFalse(activity.cloneController.panelShown);
        assertNull(panel.getParent());
        assertFalse(activity.pendingExit);
    }

    @Test
    public void theOldPhoneListsItsCategoriesAndSendsTheCheckedContactsToTheJoinedPhone() throws Exception {
        FakeContactsProvider.add(resolver, "Carla", "+100");
        FakeContactsProvider.add(resolver, "Anna", "+200");
        LocalPeer.host(activity);
        activity.startPhoneClone();
        app.transfer.SelectionController clone = activity.cloneController;
        // the role "send from this phone" (its button also starts the hotspot)
        clone.pendingStopDialog = true;
        LocalPeer peer = new LocalPeer("4711");
        peer.join("Bo");
        waitFor(() -> clone.peerInfo != null);

        // the categories, each with its label; checking one counts it
        android.widget.LinearLayout categories = (android.widget.LinearLayout) clone.sendBinding.iconView;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < categories.getChildCount(); i++) {
            labels.add(((TextView) categories.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (int type : new int[]{R.string.contacts, R.string.apps, R.string.photos, R.string.audio, R.string.videos, R.string.documents}) {
            expected.add(activity.getString(type));
        }
        assertEquals(expected, labels);
        app.binding.ToolbarBinding toolbar = (app.binding.ToolbarBinding) clone.sendBinding.titleView;
        categories.getChildAt(0).performClick();
        assertEquals("1", toolbar.counterView.getText().toString());
        toolbar.sendButton.performClick();

        // the joined phone is asked for the contacts permission and told what comes
        waitFor(() -> !activity.transferService.getActivityProvider().sessionMessages.get("4711").isEmpty());
        List<java.util.Map<String, String>> records = peer.records("clone");
        assertEquals("perms", records.get(0).get("type"));
        assertEquals("0", records.get(0).get("0"));
        assertEquals("receiveInfo", records.get(1).get("type"));

        // it grants it: the contacts go, one vCard each, then the run completes
        peer.send("clone", "type:permsResult\nresult:true");
        waitFor(() -> clone.cloneFinished);
        // the permission row shows it done
        android.widget.ImageView permsDone = ((app.binding.LoadingBinding) clone.itemViews.get(-1)).imageView;
        assertEquals(android.view.View.VISIBLE, permsDone.getVisibility());
        assertEquals(R.drawable.ic_right_check, shadowOf(permsDone.getDrawable()).getCreatedFromResId());
        List<String> names = new ArrayList<>();
        for (java.util.Map<String, String> record : peer.records("clone")) {
            if ("0".equals(record.get("type"))) {
                names.addAll(cards(new String(android.util.Base64.decode(record.get("payload"), android.util.Base64.NO_WRAP),
                        StandardCharsets.UTF_8), "FN"));
            }
        }
        assertEquals(Arrays.asList("Anna", "Carla"), names);
    }

    /** Hands each "clone" record waiting for the peer on to the other phone, as its /shareInfo poll does; returns their types. */
    private static List<String> relayClone(LocalPeer peer, MainActivity from, MainActivity to) throws Exception {
        List<String> types = new ArrayList<>();
        String text = new String(LocalPeer.readAll(peer.open("/shareInfo").getInputStream()), StandardCharsets.UTF_8);
        // The two phones share one app's files here, and the new phone writes the contacts it gets
        // to the very contacts.vcf that the old phone serves: the old phone serves a copy.
        for (java.util.concurrent.LinkedBlockingQueue<kotlin.Triple<File, String, String>> queue
                : from.transferService.getActivityProvider().getCloneQueues().values()) {
            kotlin.Triple<File, String, String> contacts = queue.peek();
            if (contacts != null && contacts.getFirst().getName().equals("contacts.vcf")) {
                File copy = new File(from.getCacheDir(), "served-contacts.vcf");
                Files.copy(contacts.getFirst().toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                queue.clear();
                queue.add(new kotlin.Triple<>(copy, contacts.getSecond(), contacts.getThird()));
            }
        }
        for (kotlin.Pair<String, String> record : app.transfer.WebShareSessionHandler.Companion.parseRecords(text)) {
            if (record.getFirst().equals("clone")) {
                to.onCloneMessage(record.getSecond());
                types.add(app.transfer.WebShareSessionHandler.Companion.parseLines(record.getSecond()).get("type"));
            }
        }
        return types;
    }

    @Test
    public void theCheckedPhotosGoFromTheOldPhoneToTheNewPhonesCloneFolderWithTheirBytes() throws Exception {
        MediaTabsTest.MediaStoreProvider store = Robolectric.setupContentProvider(MediaTabsTest.MediaStoreProvider.class, "media");
        byte[] jpeg = new byte[70_000];
        new java.util.Random(7).nextBytes(jpeg);
        File beach = new File(activity.getExternalCacheDir(), "device/DCIM/beach.jpg");
        beach.getParentFile().mkdirs();
        Files.write(beach.toPath(), jpeg);
        store.add("images", beach, "Beach", 1_700_000_000L);
        // three contacts and two apps go first: each category counts from 1 on its own card
        FakeContactsProvider.add(resolver, "Carla", "+100");
        FakeContactsProvider.add(resolver, "Anna", "+200");
        FakeContactsProvider.add(resolver, "Bert", "+300");
        File apps = new File(activity.getCacheDir(), "apps");
        installApp("com.example.maps", "Maps", "1.2", write(new File(apps, "maps/base.apk"), "maps apk"));
        installApp("com.example.notes", "Notes", "3", write(new File(apps, "notes/base.apk"), "notes apk"));
        long pollTimeout = app.transfer.WebShareSessionHandler.POLL_TIMEOUT_MS;
        app.transfer.WebShareSessionHandler.POLL_TIMEOUT_MS = 100L;
        try {
            // the old phone hosts and sends; the new phone joins its session under its own id
            LocalPeer.host(activity);
            activity.startPhoneClone();
            app.transfer.SelectionController clone = activity.cloneController;
            clone.pendingStopDialog = true;
            MainActivity newPhone = Screens.main();
            LocalPeer peer = new LocalPeer(newPhone.getSettings().getOrCreateId());
            peer.post("/info", "user-id:" + newPhone.getSettings().getOrCreateId() + "\nname:Bo\nsdk:35");
            waitFor(() -> clone.peerInfo != null);

            // the new phone: its transfer service points at the old phone's server; its receiving screen
            TransferService service = Robolectric.buildService(TransferService.class).create().get();
            service.activity = newPhone;
            service.handler = newPhone.getMainHandler();
            newPhone.transferService = service;
            service.getServiceProvider().baseUrl = "http://127.0.0.1:" + app.transfer.WebShareSessionHandler.PORT;
            newPhone.startPhoneClone();
            app.transfer.SelectionController received = newPhone.cloneController;
            received.pendingStopDialog = false;
            received.viewSwitcher.onUserAdded(activity.myProfile());

            // the old phone checks Contacts, Apps and Photos and presses send
            android.widget.LinearLayout categories = (android.widget.LinearLayout) clone.sendBinding.iconView;
            categories.getChildAt(0).performClick();
            categories.getChildAt(1).performClick();
            categories.getChildAt(2).performClick();
            ((app.binding.ToolbarBinding) clone.sendBinding.titleView).sendButton.performClick();
            List<String> relayed = new ArrayList<>();
            waitFor(() -> {
                try {
                    relayed.addAll(relayClone(peer, activity, newPhone));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return relayed.contains("clone_complete");
            });
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("perms", "receiveInfo", "send", "send", "send", "clone_complete"), relayed);

            // the photo arrived with its bytes in the clone folder of the storage location
            File photo = new File((File) newPhone.storageRoot(), "clone-Ana/Image/beach.jpg");
            assertTrue(java.util.Arrays.equals(jpeg, Files.readAllBytes(photo.toPath())));
            // the old phone's photos card counted it; the new phone's photos card shows it received and done
            app.binding.ProgressCardBinding sent = (app.binding.ProgressCardBinding) clone.itemViews.get(3);
            assertEquals("total 1/1", sent.subtitleView.getText().toString());
            // the apps card: the two apps and this one
            assertEquals("total 3/3", ((app.binding.ProgressCardBinding) clone.itemViews.get(2)).subtitleView.getText().toString());
            assertTrue(clone.cloneFinished);
            app.binding.MediaItemBinding photos = received.receivedViews.get(3);
            assertEquals(newPhone.getString(R.string.received_count, 1), photos.labelView.getText().toString());
            assertEquals(android.view.View.GONE, photos.progressBar.getVisibility());
            assertEquals(android.view.View.VISIBLE, photos.receiveDone.getVisibility());
            assertNotNull(received.mainBinding.primaryView.findViewById(R.id.complete));
        } finally {
            app.transfer.WebShareSessionHandler.POLL_TIMEOUT_MS = pollTimeout;
        }
    }
}
