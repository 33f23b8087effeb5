/*
 * Sends a click on a search result row either to open the item or, while any selection exists, on
 * to the row's check listener, so taps in selection mode change the selection instead of opening.
 */
package app.transfer;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final SearchController actionMenu;
    public final SearchController.ResultItem item;
    public final SearchController.FileViewHolder actionHandler;

    @Override
    public final void onClick(View view) {
        // The check listener gets a null view, so it must not rely on the view it receives.
        if (!actionMenu.selection.hasSelection()) {
            actionMenu.openItem(item.item);
        } else {
            actionHandler.check.onClick(null);
        }
    }

    public ActionClickListener2(SearchController actionMenu, SearchController.ResultItem item, SearchController.FileViewHolder actionHandler) {
        this.actionMenu = actionMenu;
        this.item = item;
        this.actionHandler = actionHandler;
    }
}
