package app.transfer;

import android.view.View;

/**
 * Tap on a search result row: while some results are selected the tap toggles this row's
 * selection (through its check mark, whose listener keeps the selection and the row in sync);
 * otherwise it opens the result.
 */
public final class SearchRowClickListener implements View.OnClickListener {
    public final SearchController controller;
    public final SearchController.ResultItem item;
    public final SearchController.FileViewHolder holder;

    public SearchRowClickListener(SearchController controller, SearchController.ResultItem item,
                                  SearchController.FileViewHolder holder) {
        this.controller = controller;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.controller.selection.hasSelection() && this.holder.check != null) {
            this.holder.check.performClick();
        } else {
            this.controller.openItem(this.item.item);
        }
    }
}
