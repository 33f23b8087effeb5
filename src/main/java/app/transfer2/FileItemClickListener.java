package app.transfer2;

import android.view.View;

import app.ui.IntentHelper;

/**
 * Tap on a video row: while a selection is active the tap flips the row's check mark (which
 * updates the selection through ToggleCheckListener); otherwise the video is opened.
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final VideosTab host;
    public final VideosTab.VideoItem item;
    public final VideosTab.VideoViewHolder holder;

    public FileItemClickListener(VideosTab videosTab, VideosTab.VideoItem videoItem, VideosTab.VideoViewHolder videoViewHolder) {
        this.host = videosTab;
        this.item = videoItem;
        this.holder = videoViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (this.host.selection.hasSelection()) {
            this.holder.getBinding().check.onClick(null);
        } else {
            IntentHelper.openFile(this.host.activity, this.item.getUri(), null, null);
        }
    }
}
