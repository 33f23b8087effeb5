/*
 * Grid span rule for the videos tab. View type 0 fills the whole row, type 1 takes two spans, and
 * any other type returns -1.
 */
package app.transfer2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideosTab owner;
    public final GridLayoutManager manager;

    public VideoSpanSizeLookup(VideosTab videosTab, GridLayoutManager gridLayoutManager) {
        this.owner = videosTab;
        this.manager = gridLayoutManager;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int position) {
        int c = this.owner.getAdapter().getValue().getItemViewType(position);
        if (c == 0) {
            // Full width comes from the manager, so it follows the current span count; for
            // example, 4 spans gives 4.
            return this.manager.getSpanCount();
        }
        if (c != 1) {
            return -1;
        }
        return 2;
    }
}
