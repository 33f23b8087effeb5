package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import app.transfer.AppSettings;
import app.transfer.OpenSettingsAction;
import app.transfer.SettingsDialog;

import java.util.concurrent.atomic.AtomicReference;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import app.transfer.ProfileSettings;
import app.transfer2.AppsPage;
import app.transfer2.HistoryPage;

import com.zennolin.db.entity.TransferItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and profile (J18), the menu entry that opens them (J19) and the permission helper. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final MainActivity activity = start();

    /** The main screen without the transfer service (the settings do not need it). */
    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, TransferService.class));
        return Screens.main();
    }

    @Test
    public void menuSettingsOpensTheScreenWithItsRowsAndBackClosesIt() {
        new OpenSettingsAction(activity).invoke();
        SettingsDialog dialog = activity.getSettingsDialog();
        assertTrue(dialog.isShowing());
        LinearLayout rows = activity.findViewById(R.id.settings_container);
        // download location, hidden files, delete history, system apps, night mode, clear cache
        assertEquals(6, rows.getChildCount());
        assertNotNull(activity.findViewById(R.id.profile_editor));

        activity.findViewById(R.id.back).performClick();
        assertFalse(dialog.isShowing());
        assertNull(activity.findViewById(R.id.settings_container));

        dialog.show();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cameraPictureIsSavedAsTheProfileImage() {
        SettingsDialog dialog = activity.getSettingsDialog();
        dialog.show();
        AppSettings settings = activity.getSettings();
        settings.getProfileImageFile().delete();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        assertTrue(dialog.onActivityResult(SettingsDialog.REQUEST_CAMERA, Activity.RESULT_OK, data));
        assertTrue(settings.getProfileImageFile().exists());
        assertTrue(settings.getProfileImageFile().length() > 0);
    }

    @Test
    public void grantedSdCardTreeIsKept() {
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        SettingsDialog dialog = activity.getSettingsDialog();
        assertTrue(dialog.onActivityResult(SettingsDialog.REQUEST_SD_CARD_TREE, Activity.RESULT_OK, new Intent().setData(tree)));
        assertEquals(tree.toString(), activity.getSettings().preferences.getString("sdcardUri", null));
        assertFalse(dialog.onActivityResult(1, Activity.RESULT_OK, null));
    }

    @Test
    public void permissionHelperAnswersAtOnceWhenGranted() {
        String[] camera = {Manifest.permission.CAMERA};
        assertFalse(activity.getAndroidPermission().hasPermissions(camera));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.getAndroidPermission().hasPermissions(camera));
        AtomicReference<Boolean> answer = new AtomicReference<>();
        activity.getAndroidPermission().requestPermissions(camera, "camera", false, granted -> {
            answer.set(granted);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, answer.get());
    }

    /** The settings rows in display order. */
    private View row(int index) {
        LinearLayout rows = activity.findViewById(R.id.settings_container);
        return rows.getChildAt(index);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps OK in the confirmation the app showed last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the overflow-menu entry with this label. */
    private void menu(int label) {
        activity.findViewById(R.id.menu).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View entry = withText(popup.getContentView(), activity.getString(label));
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aOneLetterNameIsRefusedAndBobBecomesTheProfileName() {
        menu(R.string.settings);
        ProfileSettings.ProfileEditor editor = activity.getSettingsDialog().screen.editor;
        assertEquals("Ana", editor.nameField.getText().toString());

        editor.nameField.setText("B");
        assertFalse(editor.nameValid);
        assertEquals(activity.getString(R.string.name_validation_warning), editor.nameLabel.getText().toString());
        assertEquals("Ana", activity.getSettings().getName());

        editor.nameField.setText("  Bob ");
        assertTrue(editor.nameValid);
        assertEquals(activity.getString(R.string.name_label), editor.nameLabel.getText().toString());
        assertEquals("Bob", activity.getSettings().getName());
        assertEquals("Bob", activity.myProfile().getName());

        // shown again when the screen is opened the next time
        activity.findViewById(R.id.back).performClick();
        activity.getSettingsDialog().show();
        assertEquals("Bob", activity.getSettingsDialog().screen.editor.nameField.getText().toString());
    }

    @Test
    public void aGalleryPictureBecomesA196SquareJpegShownInTheProfile() throws Exception {
        SettingsDialog dialog = activity.getSettingsDialog();
        dialog.show();
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File avatar = activity.getSettings().getProfileImageFile();
        avatar.delete();

        // cancelled: nothing is saved
        assertTrue(dialog.onActivityResult(SettingsDialog.REQUEST_GALLERY, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(picked))));
        assertFalse(avatar.exists());

        assertTrue(dialog.onActivityResult(SettingsDialog.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(avatar.getPath(), bounds);
        assertEquals(196, bounds.outWidth);
        assertEquals(196, bounds.outHeight);
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(avatar)) {
            assertEquals(3, in.read(head));
        }
        // a JPEG starts with the SOI marker FF D8 FF
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertEquals((byte) 0xFF, head[2]);

        for (int i = 0; i < 50 && dialog.screen.editor.picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(dialog.screen.editor.picture.getDrawable());
    }

    @Test
    public void theStorageChoiceDecidesWhereReceivedFilesGo() {
        new OpenSettingsAction(activity).invoke();
        row(0).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        View internal = withText(chooser.getWindow().getDecorView(), activity.getString(R.string.internal));
        assertNotNull(internal);

        // with no choice stored, received files go to the app's folder on internal storage
        assertEquals(activity.getDownloadDir(), activity.getStorageRoot());
        TransferItem item = new TransferItem();
        item.id = 5;
        item.name = "song.mp3";
        activity.assignReceivePath(item);
        assertEquals(new File(activity.getDownloadDir(), "song.mp3").getPath(), item.path);

        // the SD card, once its tree is granted: received files go into that tree
        // (the SD card row stores its choice, then the tree is granted from the access dialog)
        activity.getSettings().edit(activity.getSettings().preferences, new app.transfer.StoreLocationPrefWriter(1));
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        activity.getSettingsDialog().onActivityResult(SettingsDialog.REQUEST_SD_CARD_TREE, Activity.RESULT_OK, new Intent().setData(tree));
        assertTrue(activity.getStorageRoot() instanceof androidx.documentfile.provider.DocumentFile);
        // the row's summary names the SD card
        assertNotNull(withText(row(0), activity.getString(R.string.sd_card)));

        // picking internal again in the chooser brings them back
        row(0).performClick();
        chooser = ShadowDialog.getLatestDialog();
        internal = withText(chooser.getWindow().getDecorView(), activity.getString(R.string.internal));
        View internalRow = internal;
        while (!internalRow.hasOnClickListeners()) {
            internalRow = (View) internalRow.getParent();
        }
        internalRow.performClick();
        assertEquals(0, activity.getSettings().getStoreLocation());
        assertEquals(activity.getDownloadDir(), activity.getStorageRoot());
    }

    /** Whether the Apps tab lists system apps (the setting it took last). */
    private static boolean showsSystemApps(AppsPage apps) throws Exception {
        java.lang.reflect.Field field = AppsPage.class.getDeclaredField("showSystem");
        field.setAccessible(true);
        return field.getBoolean(apps);
    }

    @Test
    public void hiddenFilesSystemAppsAndNightModeChangeTheTabsAndTheThemeAndOutliveARestart() throws Exception {
        new OpenSettingsAction(activity).invoke();
        AppsPage apps = null;
        for (Object page : activity.pagerAdapter.items) {
            if (page instanceof AppsPage) {
                apps = (AppsPage) page;
            }
        }
        assertNotNull(apps);
        assertFalse(showsSystemApps(apps));

        find(row(1), SwitchCompat.class).setChecked(true);
        find(row(3), SwitchCompat.class).setChecked(true);
        assertTrue(activity.getSettings().useDecimalUnits());
        // the Apps tab follows once the settings close
        activity.findViewById(R.id.back).performClick();
        assertTrue(showsSystemApps(apps));

        // a restart: the stored choices are read again
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.getSettings().isShowHiddenFile());
        assertTrue(again.getSettings().getShowSystemApps());
        again.getSettingsDialog().show();
        LinearLayout rows = again.findViewById(R.id.settings_container);
        assertTrue(find(rows.getChildAt(1), SwitchCompat.class).isChecked());
        assertTrue(find(rows.getChildAt(3), SwitchCompat.class).isChecked());

        // night mode: stored and applied at once
        rows.getChildAt(4).performClick();
        Dialog nightDialog = ShadowDialog.getLatestDialog();
        RadioButton on = (RadioButton) withText(nightDialog.getWindow().getDecorView(), again.getString(R.string.night_mode_on));
        // the stored choice (follow the system) looks checked, the others do not
        RadioButton system = (RadioButton) withText(nightDialog.getWindow().getDecorView(), again.getString(R.string.night_mode_follow_system));
        assertTrue(system.isChecked());
        assertEquals(R.drawable.radio_button_checked, shadowOf(system.getButtonDrawable().getCurrent()).getCreatedFromResId());
        assertEquals(R.drawable.radio_button_unchecked, shadowOf(on.getButtonDrawable().getCurrent()).getCreatedFromResId());
        on.performClick();
        assertFalse(nightDialog.isShowing());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, again.getSettings().getNightMode());
        // (the theme change recreates the screen, as AppCompat does on a device; not run here)
    }

    @Test
    public void deleteHistoryEmptiesTheHistoryTabAndClearCacheEmptiesTheCacheFolder() throws Exception {
        HistoryPage history = (HistoryPage) activity.transferCallbacks;
        TransferItem done = new TransferItem();
        done.id = 11;
        done.name = "a.txt";
        done.receive = true;
        history.addItem(done);
        history.onTransferFinished(11, -1);
        assertTrue(history.items.contains(done));

        new OpenSettingsAction(activity).invoke();
        row(2).performClick();
        confirm();
        assertFalse(history.items.contains(done));

        File cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File thumb = new File(cache, "thumbs/x.jpg");
        thumb.getParentFile().mkdirs();
        assertTrue(thumb.createNewFile());
        row(5).performClick();
        confirm();
        for (int i = 0; i < 100 && thumb.getParentFile().exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(thumb.exists());
        assertFalse(thumb.getParentFile().exists());
    }

    @Test
    public void inviteFriendsSharesTheStoreLinkAndRateUsFallsBackToTheStorePage() {
        menu(R.string.invite_to_friends);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zennolin", share.getStringExtra(Intent.EXTRA_TEXT));

        // no store on this device to answer the review request: the store page is opened instead
        menu(R.string.rate_us);
        Intent store = null;
        for (int i = 0; i < 100 && store == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            store = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zennolin", store.getDataString());
    }
}
