package com.zennolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.transfer.ItemSelection;
import app.transfer2.AppsPage;
import app.transfer2.AudioPage;
import app.transfer2.PhotosPage;
import app.transfer2.VideosTab;
import apps.AppEntry;
import apps.FolderHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The Apps, Photos, Videos and Audio tabs (J2 to J5) and the selection bar across them (J8), with
 * three images over two days, two videos, two audio files and two installed apps on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTabsTest {
    /** The device's media store: rows per table (images, video, audio) and the files behind them. */
    public static final class MediaStoreProvider extends ContentProvider {
        final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
        private long nextId = 1;

        Uri add(String table, File file, String bucket, long dateSeconds) {
            long id = nextId++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
            row.put(MediaStore.MediaColumns.DATE_ADDED, dateSeconds);
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, dateSeconds);
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.DURATION, 61_000L);
            row.put(MediaStore.MediaColumns.RESOLUTION, "640x480");
            tables.computeIfAbsent(table, t -> new ArrayList<>()).add(0, row);
            return Uri.parse("content://media/external/" + table + "/media/" + id);
        }

        private List<Map<String, Object>> rows(Uri uri) {
            List<String> segments = uri.getPathSegments();
            List<Map<String, Object>> all = tables.getOrDefault(segments.get(1), new ArrayList<>());
            if (segments.size() < 4) {
                return all;
            }
            List<Map<String, Object>> one = new ArrayList<>();
            for (Map<String, Object> row : all) {
                if (String.valueOf(row.get(MediaStore.MediaColumns._ID)).equals(segments.get(3))) {
                    one.add(row);
                }
            }
            return one;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.RESOLUTION};
            // the columns asked for, in their order, as the media store answers
            if (projection != null) {
                columns = projection;
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows(uri)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<Map<String, Object>> gone = rows(uri);
            for (Map<String, Object> row : gone) {
                new File((String) row.get(MediaStore.MediaColumns.DATA)).delete();
                tables.get(uri.getPathSegments().get(1)).remove(row);
            }
            return gone.size();
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (Map<String, Object> row : rows(uri)) {
                return ParcelFileDescriptor.open(new File((String) row.get(MediaStore.MediaColumns.DATA)),
                        ParcelFileDescriptor.MODE_READ_ONLY);
            }
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MediaStoreProvider store;
    private File dir;
    private File beach1;
    private File beach2;
    private File video1;
    private File song1;
    private MainActivity activity;
    private AppsPage apps;
    private PhotosPage photos;
    private VideosTab videos;
    private AudioPage audio;

    private static long seconds(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private File write(String name, int size) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private void install(String packageName, String label, File apk) {
        install(packageName, label, apk, 0);
    }

    private void install(String packageName, String label, File apk, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.sourceDir = apk.getPath();
        app.publicSourceDir = apk.getPath();
        app.flags = flags;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper (posted load results) until the condition holds. */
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

    @Before
    public void start() throws Exception {
        dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "device");
        store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        beach1 = write("DCIM/Beach/beach1.jpg", 3000);
        store.add("images", beach1, "Beach", seconds(9, 12));
        beach2 = write("DCIM/Beach/beach2.jpg", 2000);
        store.add("images", beach2, "Beach", seconds(10, 12));
        store.add("images", write("DCIM/Camera/cat.jpg", 1000), "Camera", seconds(10, 13));
        video1 = write("Movies/trip.mp4", 5000);
        store.add("video", video1, "Movies", seconds(9, 10));
        store.add("video", write("Movies/party.mp4", 6000), "Movies", seconds(10, 10));
        store.tables.get("video").get(0).put(MediaStore.MediaColumns.RESOLUTION, "1920x1080");
        store.tables.get("video").get(0).put(MediaStore.MediaColumns.DURATION, 125_000L);
        song1 = write("Music/song1.mp3", 4000);
        store.add("audio", song1, "Music", seconds(9, 8));
        store.add("audio", write("Music/song2.mp3", 4500), "Music", seconds(10, 8));
        install("org.example.notes", "Notes", write("apps/notes.apk", 700));
        install("org.example.atlas", "Atlas", write("apps/atlas.apk", 900));
        install("org.example.clock", "Clock", write("apps/clock.apk", 800), ApplicationInfo.FLAG_SYSTEM);

        activity = Screens.main();
        List<ItemSelection> pages = activity.pagerAdapter.items;
        apps = (AppsPage) pages.get(1);
        photos = (PhotosPage) pages.get(2);
        videos = (VideosTab) pages.get(3);
        audio = (AudioPage) pages.get(4);
        waitUntil(() -> apps.loaded && photos.getDataLoaded() && videos.loaded && audio.folders.size() == 1);
    }

    /** The row view at the position, the list laid out first. */
    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private String counter() {
        return activity.getSelectedSendBinding().counter.getText().toString();
    }

    private static List<String> appNames(AppsPage page) {
        List<String> names = new ArrayList<>();
        for (Object item : page.items) {
            if (item instanceof AppEntry) {
                names.add(((AppEntry) item).getName());
            }
        }
        return names;
    }

    @Test
    public void eachTabListsWhatTheDeviceHolds() {
        // Apps: the two installed apps by name, with their APK size
        List<String> names = appNames(apps);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Atlas", "Notes")));
        assertTrue(names.indexOf("Atlas") < names.indexOf("Notes"));
        View atlas = row(apps.getView(), names.indexOf("Atlas"));
        assertEquals("Atlas", ((TextView) atlas.findViewById(R.id.name)).getText().toString());

        // Photos: newest first, one header per day
        assertEquals(5, photos.items.size());
        assertEquals("10 Mar 2024", ((FolderHeader) photos.items.get(0)).title);
        assertEquals("cat.jpg", ((PhotosPage.MediaItem) photos.items.get(1)).name);
        assertEquals("beach2.jpg", ((PhotosPage.MediaItem) photos.items.get(2)).name);
        assertEquals("9 Mar 2024", ((FolderHeader) photos.items.get(3)).title);
        assertEquals("beach1.jpg", ((PhotosPage.MediaItem) photos.items.get(4)).name);
        assertEquals(2, photos.albums.size());
        assertEquals(3, photos.getItemCount());

        // Videos: both, with their names on the rows
        assertEquals(2, videos.getItemCount());
        assertEquals("party.mp4", ((TextView) row(videos.getView(), 0).findViewById(R.id.title)).getText().toString());
        assertEquals("trip.mp4", ((TextView) row(videos.getView(), 1).findViewById(R.id.title)).getText().toString());

        // Audio: the folder first; opening it lists both songs
        assertEquals(1, audio.displayed.size());
        View folder = row(audio.getView(), 0);
        assertEquals("Music", ((TextView) folder.findViewById(R.id.folder_name)).getText().toString());
        folder.performClick();
        assertEquals(2, audio.getItemCount());
        assertEquals("song2.mp3", ((TextView) row(audio.getView(), 0).findViewById(R.id.title)).getText().toString());
        assertEquals("song1.mp3", ((TextView) row(audio.getView(), 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void systemAppsAreListedUnderTheirHeaderOnlyOnceTheSettingIsOn() throws Exception {
        assertFalse(appNames(apps).contains("Clock"));
        activity.getSettingsDialog().show();
        View title = find(activity.findViewById(android.R.id.content), activity.getString(R.string.show_system_app));
        android.widget.CompoundButton toggle = null;
        for (View v = title; toggle == null && v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            toggle = firstSwitch((ViewGroup) v.getParent());
        }
        toggle.performClick();
        activity.getSettingsDialog().dismiss();

        waitUntil(() -> appNames(apps).contains("Clock"));
        int header = -1;
        for (int i = 0; i < apps.items.size(); i++) {
            if (apps.items.get(i) instanceof FolderHeader) {
                header = i;
            }
        }
        assertEquals(activity.getString(R.string.system_app), ((FolderHeader) apps.items.get(header)).title);
        assertEquals("Clock", ((AppEntry) apps.items.get(header + 1)).getName());
        assertTrue(appNames(apps).indexOf("Notes") < header);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.widget.CompoundButton firstSwitch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.CompoundButton) {
                return (android.widget.CompoundButton) child;
            }
            if (child instanceof ViewGroup) {
                android.widget.CompoundButton found = firstSwitch((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void albumsAndFoldersGroupTheMediaAndTheFirstButtonGoesBack() {
        // Photos: Albums lists one row per album, newest first; an album lists its photos
        photos.getView().findViewById(R.id.second).performClick();
        assertEquals(2, photos.items.size());
        View camera = row(photos.getView(), 0);
        assertTrue(texts(camera).toString(), texts(camera).containsAll(Arrays.asList("Camera", "1")));
        View beach = row(photos.getView(), 1);
        assertTrue(texts(beach).toString(), texts(beach).containsAll(Arrays.asList("Beach", "2")));
        beach.performClick();
        assertEquals(2, photos.getItemCount());
        assertEquals("beach2.jpg", ((PhotosPage.MediaItem) photos.items.get(0)).name);
        photos.getView().findViewById(R.id.first).performClick();
        assertEquals(5, photos.items.size());

        // Videos: Folders lists the one folder with its two videos
        videos.getView().findViewById(R.id.second).performClick();
        assertEquals(0, videos.getItemCount());
        View movies = row(videos.getView(), 0);
        assertTrue(texts(movies).toString(), texts(movies).containsAll(Arrays.asList("Movies", "2")));
        movies.performClick();
        assertEquals(2, videos.getItemCount());
        videos.getView().findViewById(R.id.second).performClick();
        videos.getView().findViewById(R.id.first).performClick();
        assertEquals(2, videos.getItemCount());

        // Audio: All audio lists both songs; Folders goes back to the folder list
        audio.getView().findViewById(R.id.second).performClick();
        assertEquals(2, audio.getItemCount());
        audio.getView().findViewById(R.id.first).performClick();
        assertEquals(0, audio.getItemCount());
        assertEquals(1, audio.displayed.size());
    }

    @Test
    public void theSelectionBarCountsTheShownTabsSelectionAndClearEmptiesIt() {
        activity.pager.setCurrentItem(2, false);
        row(photos.getView(), 1).findViewById(R.id.check).performClick();
        assertTrue(activity.getSelectionMode().active);
        assertEquals("1 of 3 selected", counter());
        // the next tap on a row selects it too, as a selection is under way
        row(photos.getView(), 4).performClick();
        assertEquals("2 of 3 selected", counter());

        activity.pager.setCurrentItem(3, false);
        // nothing selected on the Videos tab: the bar goes
        assertFalse(activity.getSelectionMode().active);
        row(videos.getView(), 0).findViewById(R.id.check).performClick();
        assertEquals("1 of 2 selected", counter());

        activity.pager.setCurrentItem(1, false);
        row(apps.getView(), appNames(apps).indexOf("Notes")).performClick();
        assertEquals("1 of " + apps.getItemCount() + " selected", counter());

        // back on Photos the bar shows its own two again
        activity.pager.setCurrentItem(2, false);
        assertEquals("2 of 3 selected", counter());
        activity.getSelectedSendBinding().cancel.performClick();
        assertEquals(0, photos.getSelectedCount());
        assertFalse(activity.getSelectionMode().active);
        assertEquals(1, videos.getSelectedCount());
    }

    /** The names the session offers, in the order they were added. */
    private List<String> offeredNames() {
        List<String> names = new ArrayList<>();
        for (app.transfer.TransferSource source : activity.transferService.getActivityProvider().getOffered().values()) {
            names.add(source.name);
        }
        return names;
    }

    @Test
    public void sendTakesOnlyTheShownTabsSelectionAndAnotherTabsGoesOutWithItsOwnSend() throws Exception {
        activity.getSettings().preferences.edit().putBoolean("playSound", false).commit();
        LocalPeer.host(activity);
        activity.onSessionHosted();
        new LocalPeer("4711").join("Bo");
        try {
            activity.pager.setCurrentItem(1, false);
            row(apps.getView(), appNames(apps).indexOf("Notes")).performClick();
            activity.pager.setCurrentItem(2, false);
            row(photos.getView(), 1).findViewById(R.id.check).performClick();
            activity.getSelectedSendBinding().send.performClick();
            waitUntil(() -> offeredNames().size() == 1);
            assertEquals(Arrays.asList("cat.jpg"), offeredNames());
            assertEquals(0, photos.getSelectedCount());
            assertFalse(activity.getSelectionMode().active);
            // the send ran: the transfer service connecting again does not send it a second time
            shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0)
                    .onServiceConnected(null, activity.transferService.onBind(new android.content.Intent()));
            assertEquals(1, activity.homePage.items.stream().filter(r -> r instanceof com.zennolin.db.entity.TransferItem && "cat.jpg".equals(((com.zennolin.db.entity.TransferItem) r).name)).count());

            // the Apps tab kept its tick: the bar shows it there, and its Send sends it
            activity.pager.setCurrentItem(1, false);
            assertEquals(1, apps.getSelectedCount());
            assertEquals("1 of " + apps.getItemCount() + " selected", counter());
            activity.getSelectedSendBinding().send.performClick();
            waitUntil(() -> offeredNames().size() == 2);
            assertTrue(offeredNames().toString(), offeredNames().get(1).startsWith("Notes"));
            assertEquals(0, apps.getSelectedCount());
        } finally {
            LocalPeer.stopAll();
        }
    }

    @Test
    public void selectAllFromTheBarsMenuSelectsEveryRowOfTheTab() {
        activity.pager.setCurrentItem(3, false);
        row(videos.getView(), 0).findViewById(R.id.check).performClick();
        activity.getSelectedSendBinding().menu.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> options = texts(menu.getContentView());
        assertTrue(options.toString(), options.contains(activity.getString(R.string.select_all)));
        clickText(menu.getContentView(), activity.getString(R.string.select_all));
        assertEquals("2 of 2 selected", counter());

        // everything selected: the menu offers delete only
        activity.getSelectedSendBinding().menu.performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(texts(menu.getContentView()).contains(activity.getString(R.string.select_all)));
    }

    static boolean clickText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> infoOf(View rowView) {
        rowView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theInfoDialogShowsNameSizeAndPath() {
        List<String> info = infoOf(row(photos.getView(), 4));
        assertTrue(info.toString(), info.contains("Name: \nbeach1.jpg"));
        assertTrue(info.toString(), info.contains("Size: \n" + app.text.TextUtils.formatSize(3000)));
        assertTrue(info.toString(), info.contains("Location: \n" + beach1.getPath()));

        info = infoOf(row(videos.getView(), 1));
        assertTrue(info.toString(), info.contains("Name: \ntrip.mp4"));
        assertTrue(info.toString(), info.contains("Location: \n" + video1.getPath()));

        row(audio.getView(), 0).performClick();
        info = infoOf(row(audio.getView(), 1));
        assertTrue(info.toString(), info.contains("Name: \nsong1.mp3"));
        assertTrue(info.toString(), info.contains("Location: \n" + song1.getPath()));
    }

    /** Selects the row, opens the bar's menu, taps Delete and answers the confirmation. */
    private void deleteRow(View rowView, boolean confirm) {
        rowView.findViewById(R.id.check).performClick();
        activity.getSelectedSendBinding().menu.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(clickText(menu.getContentView(), activity.getString(R.string.delete)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.items_to_delete, 1)));
        dialog.findViewById(confirm ? R.id.ok : R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Select all and Delete from the bar's menu, confirmed. */
    private void deleteAll() {
        activity.getSelectedSendBinding().menu.performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                activity.getString(R.string.select_all));
        activity.getSelectedSendBinding().menu.performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                activity.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    private static void assertEmptyMessage(View page, String message) {
        View empty = page.findViewById(R.id.no_items);
        assertNotNull(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(texts(empty).toString(), texts(empty).contains(message));
    }

    @Test
    public void deletingTheLastItemsOfATabShowsItsEmptyMessage() throws Exception {
        activity.pager.setCurrentItem(2, false);
        row(photos.getView(), 1).findViewById(R.id.check).performClick();
        deleteAll();
        assertEquals(0, photos.getItemCount());
        // both day headers went with their photos
        assertEquals(photos.items.toString(), 0, photos.items.size());
        assertEmptyMessage(photos.getView(), activity.getString(R.string.no_photos));

        activity.pager.setCurrentItem(3, false);
        row(videos.getView(), 0).findViewById(R.id.check).performClick();
        deleteAll();
        assertEquals(0, videos.getItemCount());
        assertEmptyMessage(videos.getView(), activity.getString(R.string.no_videos));

        activity.pager.setCurrentItem(4, false);
        audio.getView().findViewById(R.id.second).performClick();
        row(audio.getView(), 0).findViewById(R.id.check).performClick();
        deleteAll();
        assertEquals(0, audio.displayed.size());
        assertEmptyMessage(audio.getView(), activity.getString(R.string.no_music));
        waitUntil(() -> !song1.exists() && !video1.exists() && !beach1.exists());
    }

    @Test
    public void deleteAfterConfirmationRemovesTheFileAndItsRow() throws Exception {
        activity.pager.setCurrentItem(2, false);
        // cancelled: the photo and its selection stay
        deleteRow(row(photos.getView(), 4), false);
        assertTrue(beach1.exists());
        assertEquals(1, photos.getSelectedCount());
        row(photos.getView(), 4).findViewById(R.id.check).performClick();

        deleteRow(row(photos.getView(), 4), true);
        waitUntil(() -> !beach1.exists());
        assertEquals(2, photos.getItemCount());
        assertFalse(photos.items.toString(), photos.items.get(photos.items.size() - 1) instanceof FolderHeader);
        assertFalse(activity.getSelectionMode().active);

        activity.pager.setCurrentItem(3, false);
        deleteRow(row(videos.getView(), 1), true);
        waitUntil(() -> !video1.exists());
        assertEquals(1, videos.getItemCount());
        assertEquals(1, videos.folders.get(0).getVideos().size());

        activity.pager.setCurrentItem(4, false);
        row(audio.getView(), 0).performClick();
        deleteRow(row(audio.getView(), 1), true);
        waitUntil(() -> !song1.exists());
        assertEquals(1, audio.getItemCount());
        assertEquals("song2.mp3", ((AudioPage.AudioItem) audio.displayed.get(0)).name);
        assertEquals(1, store.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    /** The VIEW intent the last tap started, through the chooser. */
    private Intent opened() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was opened", started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent view = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    /** A viewer for any file is installed, so the open intents resolve. */
    private void installViewer() throws Exception {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private static List<String> sliderInfo(View overlay) {
        overlay.findViewById(R.id.info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> info = texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return info;
    }

    @Test
    public void aPhotoOpensInAViewerAndItsExpandIconInTheSliderWhereSwipeInfoAndDeleteActOnTheShownPhoto() throws Exception {
        installViewer();
        activity.pager.setCurrentItem(2, false);
        row(photos.getView(), 1).performClick();
        assertEquals(((PhotosPage.MediaItem) photos.items.get(1)).uri, opened().getData());

        // the expand icon of cat opens the slider over the main screen at that photo
        row(photos.getView(), 1).findViewById(R.id.expend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup overlay = activity.findViewById(R.id.main_overlay);
        ViewPager slider = overlay.findViewById(R.id.slider);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(0, slider.getCurrentItem());

        // a swipe shows the next photo, beach2; info and the check act on it
        slider.setCurrentItem(1, true);
        assertTrue(sliderInfo(overlay).contains("Name: \nbeach2.jpg"));
        overlay.findViewById(R.id.check).performClick();
        assertEquals("1", ((TextView) overlay.findViewById(R.id.counter)).getText().toString());
        assertEquals(1, photos.getSelectedCount());

        // delete, confirmed: the file, its page, its cell and its selection go; beach1 shows in its place
        overlay.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> !beach2.exists());
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(0, photos.getSelectedCount());
        assertEquals("0", ((TextView) overlay.findViewById(R.id.counter)).getText().toString());
        assertTrue(sliderInfo(overlay).contains("Name: \nbeach1.jpg"));
        // beach1's cell moved up a row, and a tap on it opens beach1
        row(photos.getView(), 3).performClick();
        assertEquals(((PhotosPage.MediaItem) photos.items.get(3)).uri, opened().getData());
        // deleting beach1, the last photo of its day, takes the day's header too
        overlay.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> !beach1.exists());
        assertEquals(photos.items.toString(), 2, photos.items.size());
        // deleting the last photo leaves the slider empty, where the check changes nothing
        overlay.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(photos.items.isEmpty());
        overlay.findViewById(R.id.check).performClick();
        assertEquals("0", ((TextView) overlay.findViewById(R.id.counter)).getText().toString());

        // back closes the slider and leaves the Photos tab as it was
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.findViewById(R.id.slider));
        assertEquals(2, activity.pager.getCurrentItem());
    }

    /** The device's media framework: the embedded picture of a file is what follows "COVER" in it. */
    @Implements(MediaMetadataRetriever.class)
    public static class CoverRetriever extends ShadowMediaMetadataRetriever {
        private byte[] content = new byte[0];

        @Implementation
        protected void setDataSource(FileDescriptor fd) throws IOException {
            content = new FileInputStream(fd).readAllBytes();
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            boolean cover = content.length > 5 && new String(content, 0, 5, StandardCharsets.US_ASCII).equals("COVER");
            return cover ? Arrays.copyOfRange(content, 5, content.length) : null;
        }
    }

    @Test
    @Config(shadows = CoverRetriever.class)
    public void anAudioRowShowsItsCoverAndOpensInAPlayerUnlessASelectionIsUnderWay() throws Exception {
        installViewer();
        // song2 holds a cover, song1 none
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write("COVER".getBytes(StandardCharsets.US_ASCII));
        Bitmap art = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        art.eraseColor(0xFFFF0000);
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Music/song2.mp3"))) {
            out.write(png.toByteArray());
        }
        activity.pager.setCurrentItem(4, false);
        row(audio.getView(), 0).performClick();
        View song2 = row(audio.getView(), 0);
        ImageView cover = song2.findViewById(R.id.icon);
        ImageView none = row(audio.getView(), 1).findViewById(R.id.icon);
        // the cover place: song2's cover, the audio icon for song1
        waitUntil(() -> cover.getDrawable() != null && none.getDrawable() != null
                && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.ic_audio_stroke);
        assertNotNull(((BitmapDrawable) cover.getDrawable()).getBitmap());
        assertEquals(R.drawable.ic_audio_stroke, shadowOf(none.getDrawable()).getCreatedFromResId());

        AudioPage.AudioItem item = (AudioPage.AudioItem) audio.displayed.get(0);
        song2.performClick();
        assertEquals(item.uri, opened().getData());
        cover.performClick();
        assertEquals(item.uri, opened().getData());

        row(audio.getView(), 1).findViewById(R.id.check).performClick();
        song2.performClick();
        assertEquals(2, audio.getSelectedCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAppsBarMenuSharesTheSelectedAppsApk() throws Exception {
        activity.pager.setCurrentItem(1, false);
        row(apps.getView(), appNames(apps).indexOf("Notes")).performClick();
        activity.getSelectedSendBinding().menu.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(texts(menu.getContentView()).contains(activity.getString(R.string.delete)));
        assertTrue(clickText(menu.getContentView(), activity.getString(R.string.share)));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // the app's file provider serves the installed APK under that address
        try (Cursor shared = activity.getContentResolver().query(apk, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("notes.apk", shared.getString(shared.getColumnIndexOrThrow(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(700, shared.getLong(shared.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE)));
        }
        assertEquals(0, apps.getSelectedCount());
        assertFalse(activity.getSelectionMode().active);

        // an app gone since it was selected: failed to share
        row(apps.getView(), appNames(apps).indexOf("Atlas")).performClick();
        shadowOf(activity.getPackageManager()).deletePackage("org.example.atlas");
        activity.getSelectedSendBinding().menu.performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                activity.getString(R.string.share));
        assertEquals(activity.getString(R.string.failed_to_share), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAppsBarMenuBacksTheSelectedAppsApkUpIntoTheStorageLocation() throws Exception {
        activity.pager.setCurrentItem(1, false);
        AppEntry entry = apps.allApps.stream().filter(app -> app.getName().equals("Notes")).findFirst().get();
        row(apps.getView(), appNames(apps).indexOf("Notes")).performClick();
        activity.getSelectedSendBinding().menu.performClick();
        assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                activity.getString(R.string.backup)));

        File backup = new File((File) activity.storageRoot(), "backup/" + entry.apkFileName());
        waitUntil(() -> ("Backup location:\n" + backup.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(dir, "apps/notes.apk").toPath()),
                java.nio.file.Files.readAllBytes(backup.toPath()));
        assertEquals(0, apps.getSelectedCount());
    }

    /** Whether the text shows whole: no line ends in "…" and every line has room in the view. */
    private static boolean whole(TextView text) {
        android.text.Layout layout = text.getLayout();
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (layout.getEllipsisCount(line) > 0) {
                return false;
            }
        }
        return layout.getLineCount() <= text.getMaxLines()
                && layout.getHeight() <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
    }

    /** The shown tab's row at the position, the main screen laid out 320 dp wide. */
    private View narrowRow(View page, int position) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 560);
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoAndAudioTextsShowWholeOnA320dpScreen() throws Exception {
        activity.pager.setCurrentItem(3, false);
        TextView info = narrowRow(videos.getView(), 0).findViewById(R.id.info);
        assertEquals("2:05|1920x1080", info.getText().toString());
        assertTrue(whole(info));
        assertTrue(whole(narrowRow(videos.getView(), 1).findViewById(R.id.info)));

        activity.pager.setCurrentItem(4, false);
        audio.getView().findViewById(R.id.second).performClick();
        View song = narrowRow(audio.getView(), 0);
        for (int id : new int[] {R.id.title, R.id.time, R.id.info}) {
            assertTrue(whole(song.findViewById(id)));
        }
        assertEquals(app.text.TextUtils.formatSize(4500), ((TextView) song.findViewById(R.id.info)).getText().toString());
    }
}
