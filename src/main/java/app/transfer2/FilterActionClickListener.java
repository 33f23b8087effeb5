package app.transfer2;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.transfer.FileExplorer;
import app.ui.ViewAnimations;
import kotlin.Unit;
import storage.StorageHelper;

/**
 * Tap on a category shortcut of the Files page: the explorer slides in and lists the category's
 * files (APKs, documents, big files, compressed). Downloads has no file list of its own: it opens
 * the Download folder of the internal storage instead.
 */
public final class FilterActionClickListener implements View.OnClickListener {
    public final FilesPage page;
    public final FilesPage.Category category;

    public FilterActionClickListener(FilesPage page, FilesPage.Category category) {
        this.page = page;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        FileExplorer model = page.getModel();
        model.navigating = true;
        if (category.kind == 4) {
            String path = new File(StorageHelper.getInternalPath(page.activity), Environment.DIRECTORY_DOWNLOADS).getPath();
            model.pendingCallback = null;
            ViewAnimations.fadeSlideIn$default(model.container, model.rootView, 0L, () -> {
                model.loadDirectory(path, true);
                return Unit.INSTANCE;
            }, 2);
            return;
        }
        // Deleting from this list also updates the shortcut's count.
        model.pendingCallback = category.listener;
        ViewAnimations.fadeSlideIn$default(model.container, model.rootView, 0L, () -> {
            model.showItems(category.files);
            return Unit.INSTANCE;
        }, 2);
    }
}
