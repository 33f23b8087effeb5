/*
 * Click listener that resets the search controller's selection, whatever view was clicked.
 */
package app.transfer;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final SearchController this$0;

    public ReloadClickListener(SearchController actionMenu) {
        this.this$0 = actionMenu;
    }

    @Override
    public final void onClick(View it) {
        this.this$0.resetSelection();
    }
}
