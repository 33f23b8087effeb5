/*
 * Keeps a search result row in step with its checked state. Each change swaps the row background,
 * mirrors the state onto the row's check box, and passes the new state and the item to the
 * controller's selection.
 */
package app.transfer;

import android.view.View;

import com.zennolin.CheckableImageView;
import com.zennolin.R;

public final class CheckableItemListener implements CheckableImageView.OnCheckedChangeListener {
    public final SearchController.FileViewHolder holder;
    public final SearchController this$0;
    public final SearchController.ResultItem item;

    public CheckableItemListener(SearchController.FileViewHolder actionHandler, SearchController actionMenu, SearchController.ResultItem actionItem) {
        this.holder = actionHandler;
        this.this$0 = actionMenu;
        this.item = actionItem;
    }

    @Override
    public void onCheckedChanged(View view, boolean z) {
        SearchController.FileViewHolder holder = this.holder;
        holder.itemView.setBackgroundResource(z ? R.drawable.curved_bg_pressed : R.drawable.file_item_bg);
        holder.check.setChecked(z);
        // The selection is updated last, after the row already shows the new state.
        this.this$0.selection.toggle(z, this.item);
    }
}
