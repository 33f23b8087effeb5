package app.transfer;

/**
 * Wraps a refresher so the checkbox follows the item's checked state after every refresh. The
 * original refresher runs first, so the box shows the value it has just set.
 */
public final class CheckBoxSyncCallback implements SettingsItemView.Refresher {
    public final SettingsItemView.Refresher originalCallback;
    public final androidx.appcompat.widget.s0_2 checkBoxView;
    public final SettingsItemView itemView;

    @Override
    public void refresh() {
        SettingsItemView.Refresher originalCallback = this.originalCallback;
        if (originalCallback != null) {
            originalCallback.refresh();
        }
        androidx.appcompat.widget.s0_2 checkBoxView = this.checkBoxView;
        SettingsItemView.Item item = itemView.item;
        checkBoxView.setChecked(item.isChecked());
    }

    public CheckBoxSyncCallback(SettingsItemView.Refresher originalCallback, androidx.appcompat.widget.s0_2 checkBoxView,
                                SettingsItemView itemView) {
        this.originalCallback = originalCallback;
        this.checkBoxView = checkBoxView;
        this.itemView = itemView;
    }
}
