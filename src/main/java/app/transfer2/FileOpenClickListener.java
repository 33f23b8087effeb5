package app.transfer2;

import android.view.View;

import app.ui.IntentHelper;

/**
 * Tap on a video thumbnail: opens the video whatever the selection state.
 */
public final class FileOpenClickListener implements View.OnClickListener {
    public final VideosTab host;
    public final VideosTab.VideoItem item;

    public FileOpenClickListener(VideosTab videosTab, VideosTab.VideoItem videoItem) {
        this.host = videosTab;
        this.item = videoItem;
    }

    @Override
    public void onClick(View view) {
        IntentHelper.openFile(this.host.activity, this.item.getUri(), null, null);
    }
}
