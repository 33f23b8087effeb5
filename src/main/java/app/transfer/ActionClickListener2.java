package app.transfer;

import android.view.View;

/**
 * While a selection is active, a click goes to the selection handler. Otherwise it opens the item.
 * The null view is passed because the handler does not get the view.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final ActionMenu actionMenu;
    public final ActionMenu.ActionItem item;
    public final ActionMenu.ActionHandler actionHandler;

    @Override
    public final void onClick(View view) {
        if (!actionMenu.selection.isActive()) {
            actionMenu.openItem(item.item);
        } else {
            actionHandler.clickListener.onClick(null);
        }
    }

    public ActionClickListener2(ActionMenu actionMenu, ActionMenu.ActionItem item, ActionMenu.ActionHandler actionHandler) {
        this.actionMenu = actionMenu;
        this.item = item;
        this.actionHandler = actionHandler;
    }
}
