/*
 * Handles a tap on one night-mode choice in a dialog. The chosen mode is saved through the owner's
 * AppSettings, applied app-wide with AppCompatDelegate and announced with a message, and then the
 * dialog is closed. The dialog sits in an ObjectRef that is read at click time, so it can be
 * assigned after this listener is created, and a null one is skipped.
 */
package app.transfer;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.image.ToastHelper;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeClickListener implements View.OnClickListener {
    public final ProfileSettings owner;
    public final int themeMode;
    public final ObjectRef dialog;
    @Override
    public final void onClick(View view) {
        ProfileSettings owner = this.owner;
        int themeMode = this.themeMode;
        ObjectRef dialog = this.dialog;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        AppSettings settings = owner.settings;
        // Saving comes before setDefaultNightMode, so the stored choice is in place before any
        // activity is recreated for the new mode.
        settings.edit(settings.preferences, new NightModePreference(themeMode));
        AppCompatDelegate.setDefaultNightMode(themeMode);
        MainActivity activity = owner.activity;
        ToastHelper.showMessage(activity, R.string.night_mode_effect_msg, "context.getString(R.string.night_mode_effect_msg)", activity);
        AppCompatDialog openDialog = (AlertDialog) dialog.element;
        if (openDialog != null) {
            openDialog.dismiss();
        }
    }
    public NightModeClickListener(ProfileSettings owner, int themeMode, ObjectRef dialog) {
        this.owner=owner;
        this.themeMode=themeMode;
        this.dialog=dialog;
    }
}
