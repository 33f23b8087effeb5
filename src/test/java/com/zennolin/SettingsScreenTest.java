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
}
