package app.transfer2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.transfer.AppSettings;
import app.transfer.BigFilePrefsEditor;
import com.zennolin.MainActivity;
import com.zennolin.R;

/**
 * The settings button of the "Big file" shortcut: picks the size from which a file counts as big
 * (in MB, stored as "big_file"), then scans the categories again.
 */
public final class CustomSizeClickListener implements View.OnClickListener {
    /** The sizes offered, in MB. */
    public static final int[] SIZES_MB = {10, 50, 100, 200, 500, 1000};

    public final FilesPage page;

    public CustomSizeClickListener(FilesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = page.activity;
        AppSettings settings = activity.getSettings();
        int current = settings.getBigFileLimit();
        String[] labels = new String[SIZES_MB.length];
        int checked = -1;
        for (int i = 0; i < SIZES_MB.length; i++) {
            labels[i] = SIZES_MB[i] < 1000 ? "> " + SIZES_MB[i] + " MB" : "> " + SIZES_MB[i] / 1000 + " GB";
            if (SIZES_MB[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.big_file)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    int size = SIZES_MB[which];
                    settings.edit(settings.preferences, new BigFilePrefsEditor(size));
                    page.rescanCategories();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
