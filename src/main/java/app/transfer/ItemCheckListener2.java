/*
 * Keeps the SelectionController's selectedTypes list in step with the checkable image view at one
 * fixed index, then shows the list's size in the toolbar counter.
 */
package app.transfer;

import android.view.View;

import app.binding.ListItemBinding;
import app.binding.ToolbarBinding;
import com.zennolin.CheckableImageView;

public final class ItemCheckListener2 implements CheckableImageView.OnCheckedChangeListener {
    public final SelectionController owner;
    public final int index;

    public ItemCheckListener2(SelectionController selectionController, int index) {
        this.owner = selectionController;
        this.index = index;
    }

    @Override // com.zennolin.CheckableImageView.OnCheckedChangeListener
    public void onCheckedChanged(View view, boolean selected) {
        if (selected) {
            // Checking adds the index only once, so repeated checks don't duplicate it.
            if (!this.owner.selectedTypes.contains(this.index)) {
                this.owner.selectedTypes.add(Integer.valueOf(this.index));
            }
        } else {
            // Removes by boxed value, not by position, so the index is taken out wherever it sits
            // in the list.
            this.owner.selectedTypes.remove(Integer.valueOf(this.index));
        }
        ListItemBinding listItemBinding = this.owner.sendBinding;
        ((ToolbarBinding) listItemBinding.titleView).counterView.setText(String.valueOf(this.owner.selectedTypes.size()));
    }
}
