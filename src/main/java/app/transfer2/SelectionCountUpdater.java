package app.transfer2;

import android.widget.TextView;

import java.util.List;

import app.binding.PlayerBinding;
import app.storage.ItemHolder;

/**
 * Keeps one category shortcut row of the Files page in step with the category's files: the row's
 * title shows how many files were found ("APKs (12)"), or the plain title while none are known.
 * The binding is the shortcut row (root, extension, icon, setting, title).
 */
public final class SelectionCountUpdater implements FilesPage.Listener {
    public final FilesPage.Category category;
    public final FilesPage page;
    public final PlayerBinding binding;

    public SelectionCountUpdater(FilesPage.Category category, FilesPage page, PlayerBinding binding) {
        this.category = category;
        this.page = page;
        this.binding = binding;
    }

    /** The row's title view (passed to the binding in its last place). */
    private TextView titleView() {
        return (TextView) binding.thumbView;
    }

    /** The category starts over: its files are dropped and the count is hidden. */
    @Override
    public void onCleared() {
        category.files.clear();
        titleView().setText(category.getTitleRes());
    }

    /** Files were added: the title shows the new count. */
    @Override
    public void onLoaded() {
        int count = category.files.size();
        String title = page.activity.getString(category.getTitleRes());
        titleView().setText(count == 0 ? title : title + " (" + count + ")");
    }

    /** Files of this category were deleted in the explorer: they leave the category too. */
    @Override
    public void onRemoved(List<? extends ItemHolder> list) {
        category.files.removeAll(list);
        onLoaded();
    }
}
