/*
 * Handles a tap on one file-explorer row. With no selection active, a directory is loaded into the
 * explorer, after resetting the fast scroller if there is one, and a file is opened; while a
 * selection is active, the tap goes to the holder's selector instead.
 */
package app.transfer;

import android.view.View;

import app.task.FastScroller;
import app.storage.ItemHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleClickListener implements View.OnClickListener {
    public final FileExplorer owner;
    public final FileExplorer.ViewHolder listener ;
    public final ItemHolder item ;
    @Override
    public final void onClick(View it) {
        FileExplorer owner = this.owner;
        FileExplorer.ViewHolder listener = this.listener;
        ItemHolder item = this.item;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (!owner.selection.hasSelection()) {
            if (item.isDirectory) {
                FastScroller fastScroller = owner.scrollHelper;
                if (fastScroller != null) {
                    fastScroller.reset();
                }
                owner.loadDirectory(item.path, false);
            } else {
                owner.openFile(item.path);
            }
        } else {
            // The selector's listener is called with a null view, so it must not rely on its View
            // argument.
            listener.selector.clickListener.onClick(null);
        }

    }
    public ToggleClickListener(FileExplorer owner, ItemHolder item, FileExplorer.ViewHolder listener) {
        this.owner=owner;
        this.item=item;
        this.listener=listener;
    }
}
