/*
 * Reacts to a media item's check change by updating its view holder, the page's selection and the
 * state of the folder header above it. The header is found by scanning back from the item's
 * position in the page's flat item list. Its new state is true only when the change is a check and
 * every media item from the header down to the next non-media entry, or the list end, is in the
 * selection. Only that header row is then redrawn through the page's adapter.
 */
package app.transfer2;

import android.view.View;

import com.zennolin.CheckableImageView;

import apps.FolderHeader;

public final class SelectionCheckListener implements CheckableImageView.OnCheckedChangeListener {
    public final PhotosPage.MediaViewHolder holder;
    public final PhotosPage adapter;
    public final PhotosPage.MediaItem item;
    public final int position;

    public SelectionCheckListener(
            PhotosPage.MediaViewHolder holder,
            PhotosPage adapter,
            PhotosPage.MediaItem item,
            int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(View v, boolean isChecked) {
        holder.bindSelection(adapter.activity, isChecked);
        adapter.selection.toggle(isChecked, item);
        PhotosPage adapter = this.adapter;
        int folderPosition = position;

        // Position 0 has no entry above it, so no header is searched for.
        if (folderPosition == 0) {
            return;
        }

        // Walk back to the folder header above this item and refresh its checked state.
        int i = folderPosition - 1;
        if (i >= 0) {
            while (true) {
                int previous = i - 1;

                Object entry = adapter.items.get(i);
                if (entry instanceof FolderHeader) {
                    if (isChecked) {
                        // The header is checked only if every item below it is selected.
                        int next = i + 1;
                        int size = adapter.items.size();
                        boolean allSelected = true;

                        if (next < size) {
                            while (true) {
                                int following = next + 1;

                                Object nextEntry = adapter.items.get(next);
                                if (!(nextEntry instanceof PhotosPage.MediaItem)) {
                                    break;
                                }

                                // The first unselected item stops the scan at once. For example,
                                // with a header at 3, items at 4, 5 and 6, and 5 unselected, the
                                // result is false.
                                if (!adapter.selection.items.contains(nextEntry)) {
                                    allSelected = false;
                                    break;
                                }

                                if (following < size) {
                                    next = following;
                                    continue;
                                }

                                // Reached when the run of media items reaches the list end with
                                // all of them selected.
                                allSelected = true;
                                break;
                            }
                        }
                        ((FolderHeader) entry).checked = allSelected;
                    } else {
                        ((FolderHeader) entry).checked = false;
                    }
                    // The scan ends at the first header found going upward, so only the nearest
                    // header changes.
                    adapter.getAdapter().notifyItemChanged(i);

                    return;
                }

                if (previous >= 0) {
                    i = previous;
                    continue;
                }

                // No header lies above the item, so nothing is changed.
                break;
            }
        }
    }
}
