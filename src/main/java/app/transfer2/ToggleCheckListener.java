/*
 * Keeps a video row's visual selected state and the videos tab's selection in step whenever the
 * row's check image changes.
 */
package app.transfer2;

import android.view.View;

import com.zennolin.CheckableImageView;

public final class ToggleCheckListener implements CheckableImageView.OnCheckedChangeListener {
    public final VideosTab.VideoViewHolder header;
    public final VideosTab binder;
    public final VideosTab.VideoItem item;

    public ToggleCheckListener(VideosTab.VideoViewHolder videoViewHolder, VideosTab videosTab, VideosTab.VideoItem item) {
        this.header = videoViewHolder;
        this.binder = videosTab;
        this.item = item;
    }

    @Override // com.zennolin.CheckableImageView.OnCheckedChangeListener
    public void onCheckedChanged(View view, boolean isChecked) {
        // Both calls get the same isChecked value, so the row highlight and the tab-wide selection
        // always agree.
        this.header.setSelectedState(isChecked);
        this.binder.selection.toggle(isChecked, this.item);
    }
}
