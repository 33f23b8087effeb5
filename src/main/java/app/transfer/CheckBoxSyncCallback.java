/*
 * Wraps a setting row's refresher so that each refresh also brings the row's switch in line with
 * the setting's checked state.
 */
package app.transfer;

public final class CheckBoxSyncCallback implements SettingItemView.Refresher {
    public final SettingItemView.Refresher originalCallback;
    public final androidx.appcompat.widget.SwitchCompat checkBoxView;
    public final SettingItemView itemView;

    @Override
    public void refresh() {
        // The wrapped refresher runs first, so the switch reads isChecked() after that refresh;
        // the wrapped refresher may be null, and then only the switch is updated.
        SettingItemView.Refresher originalCallback = this.originalCallback;
        if (originalCallback != null) {
            originalCallback.refresh();
        }
        androidx.appcompat.widget.SwitchCompat checkBoxView = this.checkBoxView;
        SettingItemView.SettingItem item = itemView.item;
        checkBoxView.setChecked(item.isChecked());
    }

    public CheckBoxSyncCallback(SettingItemView.Refresher originalCallback, androidx.appcompat.widget.SwitchCompat checkBoxView,
                                SettingItemView itemView) {
        this.originalCallback = originalCallback;
        this.checkBoxView = checkBoxView;
        this.itemView = itemView;
    }
}
