/*
 * Passes a click on a storage list row to the file explorer, except when the row's holder is
 * disabled.
 */
package app.transfer;

import android.view.View;

import app.storage.ItemHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemHolder holder;
    public final FileExplorer explorer;

    @Override
    public final void onClick(View view) {
        ItemHolder holder = this.holder;
        // The disabled flag is read at click time, so toggling it later takes effect without a new
        // listener.
        if (!holder.disabled) {
            explorer.onItemClicked(holder.item);
        }
    }

    public ItemClickListener(ItemHolder holder, FileExplorer explorer) {
        this.holder = holder;
        this.explorer = explorer;
    }
}
