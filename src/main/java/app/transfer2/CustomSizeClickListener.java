package app.transfer2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.transfer.AppSettings;
import app.transfer.BigFilePrefsEditor;
import com.zennolin.MainActivity;
import com.zennolin.R;
import storage.StorageHelper;

/**
 * The settings button of the "Big file" shortcut: picks the size from which a file counts as big
 * (in MB, stored as "big_file"), then finds the big files of the internal storage again in the
 * background and refills that category.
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
                    rescan(size);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Collects the files of at least sizeMb in the background and shows them in the category. */
    public void rescan(int sizeMb) {
        FilesPage.Category[] categories = page.categories;
        if (categories == null) {
            return;
        }
        FilesPage.Category big = null;
        for (FilesPage.Category category : categories) {
            if (category.kind == 2) {
                big = category;
            }
        }
        if (big == null) {
            return;
        }
        FilesPage.Category target = big;
        MainActivity activity = page.activity;
        String root = StorageHelper.getInternalPath(activity);
        activity.getBackgroundExecutor().execute(() -> {
            List<File> found = new ArrayList<>();
            if (root.length() != 0) {
                collect(new File(root), sizeMb * 1024L * 1024L, found);
            }
            activity.getMainHandler().post(() -> {
                if (target.listener != null) {
                    target.listener.onCleared();
                } else {
                    target.files.clear();
                }
                target.addFiles(found);
            });
        });
    }

    /** Walks a folder; hidden entries and the apps' private Android/data folder are left out. */
    public static void collect(File dir, long minBytes, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (child.getName().equals("data") && dir.getName().equals("Android")) {
                    continue;
                }
                collect(child, minBytes, out);
            } else if (child.length() >= minBytes) {
                out.add(child);
            }
        }
    }
}
