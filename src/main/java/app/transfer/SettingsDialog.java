package app.transfer;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import com.zennolin.MainActivity;

/**
 * The settings and profile screen of the main activity, as the overflow menu opens it
 * (OpenSettingsAction: activity.getSettingsDialog().show()). show() mounts a ProfileSettings over
 * the whole content area of the window; its back button, or the system back key through
 * onBackPressed(), closes it again. The activity hands its results here: the picture requests of
 * the profile editor (3232 camera, 3231 gallery) and the SD-card tree grant (3233, asked from the
 * download-location dialog).
 */
public final class SettingsDialog implements ProfileSettings.CloseListener {
    public static final int REQUEST_GALLERY = 3231;
    public static final int REQUEST_CAMERA = 3232;
    public static final int REQUEST_SD_CARD_TREE = 3233;

    public final MainActivity activity;
    /** The screen while it is shown, else null. */
    public ProfileSettings screen;
    /** Takes the back key while the screen is open. */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            dismiss();
        }
    };

    public SettingsDialog(MainActivity activity) {
        this.activity = activity;
        activity.getOnBackPressedDispatcher().addCallback(activity, this.backCallback);
    }

    /** Opens the screen; a second call while it is open does nothing. */
    public final void show() {
        if (this.screen != null) {
            return;
        }
        ViewGroup container = (ViewGroup) this.activity.findViewById(android.R.id.content);
        ProfileSettings settings = new ProfileSettings(this.activity, this.activity.getSettings(), container, this);
        this.screen = settings;
        settings.buildView();
        this.backCallback.setEnabled(true);
    }

    public final boolean isShowing() {
        return this.screen != null;
    }

    public final void dismiss() {
        ProfileSettings settings = this.screen;
        if (settings != null) {
            settings.close();
        }
    }

    @Override
    public void onClosed() {
        this.screen = null;
        this.backCallback.setEnabled(false);
        // The bottom bar shows the profile as it was saved: the picture, else the name's initials.
        new MenuActionRunnable(this.activity, 0).run();
        // The pages that read a setting (the Apps tab: system apps) follow the new values.
        if (this.activity.pagerAdapter != null) {
            for (ItemSelection page : this.activity.pagerAdapter.items) {
                page.onSettingsChanged();
            }
        }
    }

    /** The back key closes the screen when it is open; true when it did. */
    public final boolean onBackPressed() {
        if (this.screen == null) {
            return false;
        }
        dismiss();
        return true;
    }

    /**
     * Takes the results that belong to this screen and returns true for them: a new profile
     * picture goes to the editor, and a granted SD-card tree is kept (persisted read and write
     * access, preference "sdcardUri") so received files can be written there.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_GALLERY:
            case REQUEST_CAMERA: {
                ProfileSettings settings = this.screen;
                if (settings != null && settings.editor != null) {
                    settings.editor.onActivityResult(requestCode, resultCode, data);
                }
                return true;
            }
            case REQUEST_SD_CARD_TREE: {
                Uri tree = data != null ? data.getData() : null;
                if (resultCode == -1 && tree != null) {
                    saveSdCardTree(this.activity, tree);
                    ProfileSettings settings = this.screen;
                    if (settings != null) {
                        for (SettingItemView option : settings.options) {
                            if (option.refresher != null) {
                                option.refresher.refresh();
                            }
                        }
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** Keeps read and write access to the chosen tree across restarts and stores it. */
    public static void saveSdCardTree(MainActivity activity, Uri tree) {
        try {
            activity.getContentResolver().takePersistableUriPermission(tree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            // The grant still holds for this session when it cannot be persisted.
            e.printStackTrace();
        }
        AppSettings settings = activity.getSettings();
        settings.edit(settings.preferences, new SaveUriEditorLambda(tree.toString()));
    }
}
