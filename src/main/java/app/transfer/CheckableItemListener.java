package app.transfer;

import android.view.View;

import com.zennolin.CheckableImageView;
import com.zennolin.R;

/**
 * Keeps a row's background, its check mark and the menu selection in sync when the row is checked
 * or unchecked.
 */
public final class CheckableItemListener implements CheckableImageView.CheckListener {
    public final ActionMenu.ActionHandler holder;
    public final ActionMenu this$0;
    public final ActionMenu.ActionItem item;

    public CheckableItemListener(ActionMenu.ActionHandler actionHandler, ActionMenu actionMenu, ActionMenu.ActionItem actionItem) {
        this.holder = actionHandler;
        this.this$0 = actionMenu;
        this.item = actionItem;
    }

    @Override
    public void onCheckChanged(View view, boolean z) {
        ActionMenu.ActionHandler holder = this.holder;
        holder.root.setBackgroundResource(z ? R.drawable.curved_bg_pressed : R.drawable.file_item_bg);
        holder.check.setChecked(z);
        // Selection is updated last, after the visuals, with the item captured at bind time.
        this.this$0.selection.setSelected(z, this.item);
    }
}
