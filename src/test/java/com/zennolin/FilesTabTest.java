package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.storage.ItemHolder;
import app.transfer.FileExplorer;
import app.transfer.SearchController;
import app.transfer.ShowHiddenFilePref;
import app.transfer.TransferSource;
import app.transfer2.FilesPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.Unit;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.StorageHelper;

/** The Files tab and its explorer (J6) and the search overlay (J20). */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {
    private final MainActivity activity = Screens.main();

    @org.junit.After
    public void stopServers() {
        LocalPeer.stopAll();
    }

    /** Runs the main looper (animations, posted results) until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void breadcrumbShowsTheSegmentsAndATapChoosesThePathUpToIt() {
        BreadcrumbView bar = new BreadcrumbView(activity);
        List<String> chosen = new ArrayList<>();
        bar.setOnBreadcrumbSelect(path -> {
            chosen.add(path);
            return Unit.INSTANCE;
        });
        bar.setItemFromPath("Internal/Download/Music");
        assertEquals("Internal/Download/Music/", bar.path);
        LinearLayout row = (LinearLayout) bar.getChildAt(0);
        // three segments and the two separators between them
        assertEquals(5, row.getChildCount());
        assertEquals("Download", ((TextView) row.getChildAt(2)).getText().toString());

        row.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("Internal/"), chosen);
        assertEquals("Internal/", bar.path);

        bar.setItemFromPath("");
        assertEquals("", bar.path);
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void aFolderListsFoldersFirstAndHiddenEntriesOnlyWhenAsked() throws Exception {
        File dir = new File(activity.getCacheDir(), "listing");
        write(new File(dir, "b.txt"), 3);
        write(new File(dir, ".secret"), 1);
        write(new File(dir, "a_dir/x.jpg"), 1);
        write(new File(dir, "a_dir/.y"), 1);

        ArrayList<ItemHolder> visible = FileExplorer.listFiles(dir, false, false);
        assertEquals(2, visible.size());
        assertEquals("a_dir", visible.get(0).name);
        assertTrue(visible.get(0).isDirectory);
        assertEquals(1, visible.get(0).childCount);
        assertEquals("b.txt", visible.get(1).name);
        assertEquals(3, visible.get(1).size);

        ArrayList<ItemHolder> all = FileExplorer.listFiles(dir, false, true);
        assertEquals(3, all.size());
        assertEquals(2, all.get(0).childCount);
    }

    /** The Files tab's card of the internal storage. */
    private static View internalCard(FilesPage page) {
        LinearLayout volumes = page.rootView.findViewById(R.id.volumes);
        for (int i = 0; i < volumes.getChildCount(); i++) {
            if (volumes.getChildAt(i).findViewById(R.id.available) != null) {
                return volumes.getChildAt(i);
            }
        }
        throw new AssertionError("no storage card");
    }

    @Test
    public void aFileTickedInAFolderGoesOutWithSendAndBackGoesUpThenClosesTheExplorer() throws Exception {
        File download = new File(StorageHelper.getInternalPath(activity), "Download");
        write(new File(download, "song.mp3"), 10);
        write(new File(download, ".hidden"), 1);
        activity.getSettings().preferences.edit().putBoolean("playSound", false).commit();
        LocalPeer.host(activity);
        activity.onSessionHosted();
        LocalPeer peer = new LocalPeer("4711");
        peer.join("Bo");
        activity.pager.setCurrentItem(5);
        FilesPage page = activity.filesPage;
        FileExplorer model = page.getModel();
        internalCard(page).performClick();
        waitUntil(() -> model.items.stream().anyMatch(it -> it.name.equals("Download")));
        model.onItemClicked(model.items.stream().filter(it -> it.name.equals("Download")).findFirst().get());
        // the hidden-files setting is off: only the song is listed
        waitUntil(() -> model.items.size() == 1);
        assertEquals("song.mp3", model.items.get(0).name);
        String internal = activity.getString(R.string.internal);
        assertEquals(internal + "/Download/", model.breadcrumb.path);

        // ticked, sent from the selection bar: offered once, and the tick is gone
        RecyclerView list = page.rootView.findViewById(R.id.recyclerView);
        FileExplorer.ViewHolder row = (FileExplorer.ViewHolder) model.adapter.createViewHolder(list, model.adapter.getItemViewType(0));
        model.adapter.bindViewHolder(row, 0);
        row.getBinding().check.performClick();
        assertEquals(1, page.getSelectionCount());
        activity.getSelectedSendBinding().send.performClick();
        waitUntil(() -> !activity.transferService.getActivityProvider().getOffered().isEmpty());
        assertEquals("song.mp3", peer.records("file").get(0).get("name"));
        assertEquals(0, page.getSelectionCount());

        // back on the main screen goes up a folder, then closes the explorer, then stays on the screen
        activity.onBackPressed();
        assertEquals(internal + "/", model.breadcrumb.path);
        waitUntil(() -> model.items.stream().anyMatch(it -> it.name.equals("Download")));
        activity.onBackPressed();
        assertFalse(model.navigating);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCategoryShortcutListsItsFilesAndDeletingThemUpdatesTheCount() throws Exception {
        FilesPage page = new FilesPage(activity);
        page.populateShortcuts();
        assertEquals(5, page.categories.length);
        assertTrue(page.initialized);

        File apk = write(new File(activity.getCacheDir(), "apks/app.apk"), 100);
        FilesPage.Category apks = page.categories[0];
        apks.addFiles(Collections.singletonList(apk));
        LinearLayout shortcuts = page.rootView.findViewById(R.id.shortcut);
        TextView title = shortcuts.getChildAt(0).findViewById(R.id.title);
        assertEquals(activity.getString(R.string.apks) + " (1)", title.getText().toString());

        shortcuts.getChildAt(0).performClick();
        FileExplorer model = page.getModel();
        waitUntil(() -> model.items.size() == 1);
        assertTrue(model.navigating);
        assertTrue(model.atRoot);

        page.selectAll();
        assertEquals(1, page.getSelectionCount());
        page.deleteSelected();
        assertEquals(0, model.items.size());
        assertEquals(0, apks.files.size());
        assertEquals(activity.getString(R.string.apks), title.getText().toString());
        waitUntil(() -> !apk.exists());

        // back from a category list closes the explorer
        assertTrue(page.onBackPressed());
        assertFalse(model.navigating);
    }

    @Test
    public void searchFindsFilesByNameAndSendsTheChosenOnes() throws Exception {
        List<TransferSource> sent = new ArrayList<>();
        SearchController.SearchCallback callback = new SearchController.SearchCallback() {
            @Override
            public void onItemsChosen(List<TransferSource> items) {
                sent.addAll(items);
            }

            @Override
            public List<TransferSource> getResults(int type) {
                if (type != 3) {
                    return new ArrayList<>();
                }
                return new ArrayList<>(Arrays.asList(
                        new TransferSource(1, "Report 2024.pdf", new File("/x/Report 2024.pdf"), 10, false),
                        new TransferSource(2, "notes.txt", new File("/x/notes.txt"), 5, false)));
            }
        };
        FrameLayout overlay = new FrameLayout(activity);
        SearchController search = new SearchController(activity, overlay, callback);
        search.show();
        assertEquals(1, overlay.getChildCount());
        // the four type rows: photos, videos, audio, documents
        assertEquals(4, search.items.size());
        waitUntil(() -> search.resultsByType.size() == 4);

        ((EditText) search.mainView.findViewById(R.id.input)).setText("report");
        waitUntil(() -> search.items.size() == 1);
        SearchController.ResultItem result = (SearchController.ResultItem) search.items.get(0);
        assertEquals("Report 2024.pdf", result.item.name);
        assertEquals(3, result.type);
        // a name with any one of the words matches
        ((EditText) search.mainView.findViewById(R.id.input)).setText("notes report");
        waitUntil(() -> search.items.size() == 2);

        search.selection.toggle(true, result);
        search.mainView.findViewById(R.id.selected_send).findViewById(R.id.send).performClick();
        assertEquals(1, sent.size());
        assertEquals("Report 2024.pdf", sent.get(0).name);
        assertEquals(0, overlay.getChildCount());
    }
    @Test
    public void aScannedStorageIsCountedBrowsedWithHiddenFilesByTheSettingAndEmptiedBySelectAllDelete() throws Exception {
        File box = new File(StorageHelper.getInternalPath(activity), "Box");
        File[] files = {
            write(new File(box, "notes.txt"), 5),
            write(new File(box, "report.pdf"), 7),
            write(new File(box, ".hidden"), 1),
            write(new File(box, "tool.apk"), 9),
            write(new File(box, "pack.zip"), 11),
        };
        FilesPage page = activity.filesPage;
        activity.startFileScan();
        waitUntil(() -> page.dataLoaded && page.categories[0].files.size() == 1);
        // categories: one APK, one document (plain text is not counted as one), one archive
        assertEquals(1, page.categories[0].files.size());
        assertEquals(1, page.categories[1].files.size());
        assertEquals(1, page.categories[3].files.size());
        LinearLayout shortcuts = page.rootView.findViewById(R.id.shortcut);
        TextView apks = shortcuts.getChildAt(0).findViewById(R.id.title);
        assertEquals(activity.getString(R.string.apks) + " (1)", apks.getText().toString());
        TextView documents = shortcuts.getChildAt(1).findViewById(R.id.title);
        assertEquals(activity.getString(R.string.documents) + " (1)", documents.getText().toString());
        // the storage card opens the explorer at the top of the internal storage
        View card = internalCard(page);
        assertEquals(activity.getString(R.string.internal),
            ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.performClick();
        FileExplorer model = page.getModel();
        waitUntil(() -> model.items.stream().anyMatch(it -> it.name.equals("Box")));
        ItemHolder folder = model.items.stream().filter(it -> it.name.equals("Box")).findFirst().get();
        assertEquals(4, folder.childCount);

        // the hidden file is listed only once the setting is on
        model.loadDirectory(box.getPath(), false);
        waitUntil(() -> model.items.size() == 4);
        assertFalse(model.items.stream().anyMatch(it -> it.name.equals(".hidden")));
        activity.getSettings().edit(activity.getSettings().preferences, new ShowHiddenFilePref(true));
        model.loadDirectory(box.getPath(), false);
        waitUntil(() -> model.items.size() == 5);
        assertTrue(model.items.stream().anyMatch(it -> it.name.equals(".hidden")));

        page.selectAll();
        assertEquals(5, page.getSelectionCount());
        page.deleteSelected();
        assertEquals(0, model.items.size());
        waitUntil(() -> Arrays.stream(files).noneMatch(File::exists));
    }

    @Test
    public void searchFromTheMainScreenFindsAScannedFileUnderItsChip() throws Exception {
        // the photos are the media store's: a GIF and a PNG
        MediaTabsTest.MediaStoreProvider store = Robolectric.setupContentProvider(MediaTabsTest.MediaStoreProvider.class, "media");
        for (String format : new String[]{"gif", "png"}) {
            File photo = new File(activity.getExternalCacheDir(), "party." + format);
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), format, photo);
            store.add("images", photo, "Camera", 1_700_000_000L);
        }
        write(new File(StorageHelper.getInternalPath(activity), "Box/Quarterly report.pdf"), 7);
        write(new File(StorageHelper.getInternalPath(activity), "Box/other.pdf"), 3);
        activity.startFileScan();
        waitUntil(() -> activity.filesPage.dataLoaded && activity.filesPage.categories[1].files.size() == 2);

        activity.findViewById(R.id.search).performClick();
        SearchController search = (SearchController) activity.overlayController;
        waitUntil(() -> search.resultsByType.size() == 4);
        ((EditText) search.mainView.findViewById(R.id.input)).setText("terly rep");
        waitUntil(() -> search.items.size() == 1);
        SearchController.ResultItem result = (SearchController.ResultItem) search.items.get(0);
        assertEquals("Quarterly report.pdf", result.item.name);
        // chip 3: documents
        assertEquals(3, result.type);

        // both photos are listed, each with its thumbnail, and the app runs on
        ((EditText) search.mainView.findViewById(R.id.input)).setText("party");
        waitUntil(() -> search.items.size() == 2);
        RecyclerView list = search.mainView.findViewById(R.id.recycler_view);
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = ((SearchController.FileViewHolder) list.findViewHolderForAdapterPosition(i)).thumbnail;
            // the photo's own 16 px picture in place of the placeholder
            waitUntil(() -> thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null
                    && ((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 16);
        }
    }

    /** Turns "Show hidden files" on or off on the settings screen and closes it. */
    private void showHiddenFiles(boolean on) {
        activity.getSettingsDialog().show();
        ViewGroup row = (ViewGroup) ((LinearLayout) activity.findViewById(R.id.settings_container)).getChildAt(1);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwitchCompat) {
                ((SwitchCompat) row.getChildAt(i)).setChecked(on);
            }
        }
        activity.findViewById(R.id.back).performClick();
    }

    private static List<String> names(FilesPage.Category category) {
        return category.files.stream().map(it -> it.name).sorted().collect(Collectors.toList());
    }

    @Test
    public void categoriesListHiddenFilesOnlyWithTheSettingOnAndDropADeletedFileEverywhere() throws Exception {
        FilesPage page = activity.filesPage;
        waitUntil(() -> page.dataLoaded);
        File box = new File(StorageHelper.getInternalPath(activity), "Box");
        write(new File(box, "report.pdf"), 7);
        write(new File(box, "letter.doc"), 5);
        write(new File(box, ".draft.pdf"), 3);
        write(new File(box, ".private/secret.pdf"), 3);
        // a compressed file that is a big file too (50 MiB, sparse)
        try (RandomAccessFile big = new RandomAccessFile(new File(box, "big.zip"), "rw")) {
            big.setLength(50L * 1024 * 1024);
        }
        // and a 20 MiB file, a big file once "> 10 MB" is chosen, and a hidden 60 MiB one
        try (RandomAccessFile clip = new RandomAccessFile(new File(box, "clip.bin"), "rw")) {
            clip.setLength(20L * 1024 * 1024);
        }
        try (RandomAccessFile rec = new RandomAccessFile(new File(box, ".private/rec.bin"), "rw")) {
            rec.setLength(60L * 1024 * 1024);
        }
        activity.startFileScan();
        waitUntil(() -> page.categories[3].files.size() == 1);
        assertEquals(Arrays.asList("letter.doc", "report.pdf"), names(page.categories[1]));
        LinearLayout shortcuts = page.rootView.findViewById(R.id.shortcut);
        shortcuts.getChildAt(2).findViewById(R.id.setting).performClick();
        android.widget.ListView sizes = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        sizes.performItemClick(null, 0, 0);
        waitUntil(() -> page.categories[2].files.size() == 2);
        TextView documents = shortcuts.getChildAt(1).findViewById(R.id.title);
        assertEquals(activity.getString(R.string.documents) + " (2)", documents.getText().toString());

        // the setting on: the categories are scanned again, hidden files included; off again: left out
        showHiddenFiles(true);
        waitUntil(() -> page.categories[1].files.size() == 4);
        assertEquals(Arrays.asList(".draft.pdf", "letter.doc", "report.pdf", "secret.pdf"), names(page.categories[1]));
        assertEquals(activity.getString(R.string.documents) + " (4)", documents.getText().toString());
        // the full scan sorts big files by the chosen size; choosing "> 50 MB" lists what it lists then
        assertEquals(Arrays.asList("big.zip", "clip.bin", "rec.bin"), names(page.categories[2]));
        shortcuts.getChildAt(2).findViewById(R.id.setting).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitUntil(() -> page.categories[2].files.size() == 2 && page.categories[1].files.size() == 4);
        assertEquals(Arrays.asList("big.zip", "rec.bin"), names(page.categories[2]));
        showHiddenFiles(false);
        waitUntil(() -> page.categories[1].files.size() == 2 && page.categories[3].files.size() == 1);
        assertEquals(Arrays.asList("letter.doc", "report.pdf"), names(page.categories[1]));

        // deleted in the explorer: Documents drops it
        FileExplorer model = page.getModel();
        internalCard(page).performClick();
        waitUntil(() -> model.items.stream().anyMatch(it -> it.name.equals("Box")));
        model.loadDirectory(box.getPath(), false);
        waitUntil(() -> model.items.size() == 4);
        int letter = model.items.indexOf(model.items.stream().filter(it -> it.name.equals("letter.doc")).findFirst().get());
        FileExplorer.ViewHolder row = (FileExplorer.ViewHolder) model.adapter.createViewHolder(page.rootView.findViewById(R.id.recyclerView), model.adapter.getItemViewType(letter));
        model.adapter.bindViewHolder(row, letter);
        row.getBinding().check.performClick();
        page.deleteSelected();
        assertEquals(Collections.singletonList("report.pdf"), names(page.categories[1]));
        assertEquals(activity.getString(R.string.documents) + " (1)", documents.getText().toString());
        assertTrue(page.onBackPressed());
        assertTrue(page.onBackPressed());
        assertFalse(model.navigating);

        // deleted in Compressed: Big files drops it too
        shortcuts.getChildAt(3).performClick();
        waitUntil(() -> model.items.size() == 1);
        page.selectAll();
        page.deleteSelected();
        assertEquals(0, page.categories[3].files.size());
        assertEquals(Collections.emptyList(), names(page.categories[2]));
    }
}
