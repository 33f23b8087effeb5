package app.transfer2;

import android.view.View;

/**
 * Tap on a video folder row: the selection is cleared and the list shows that folder's videos;
 * refreshPending marks that back returns to the folder list.
 */
public final class ClearSelectionClickListener implements View.OnClickListener {
    public final VideosTab host;
    public final VideosTab.VideoFolder folder;

    public ClearSelectionClickListener(VideosTab videosTab, VideosTab.VideoFolder videoFolder) {
        this.host = videosTab;
        this.folder = videoFolder;
    }

    @Override
    public void onClick(View view) {
        VideosTab tab = this.host;
        tab.selectedItems.clear();
        tab.getAdapter().getValue().notifyDataSetChanged();
        tab.selection.clear();
        tab.refreshPending = true;
        tab.selectedItems.addAll(this.folder.getVideos());
        tab.getAdapter().getValue().notifyDataSetChanged();
    }
}
