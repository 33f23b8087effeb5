/*
 * Routes a compound button's checked change to one of two targets, chosen by the constructor used.
 * Kind 0 forwards the new state to a SettingItemView's listener. Kind 1 writes the inverted state
 * into the activity settings reached through a NetworkStateMonitor.
 */
package app.transfer;

import android.widget.CompoundButton;

import com.zennolin.MainActivity;

public final class CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
            case 0:
                SettingItemView item = (SettingItemView) target;
                SettingItemView.SettingListener settingListener = item.listener;
                // With no listener attached to the row, the change is silently dropped.
                if (settingListener != null) {
                    settingListener.onChanged(z);
                }
                break;

            default:
                NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) target;
                MainActivity mainActivity = networkStateMonitor.getContext();
                AppSettings appSettings = mainActivity.getSettings();
                // The stored flag is the negation of the box: checking it saves a DisabledFlagPref
                // of false.
                appSettings.edit(appSettings.preferences, new DisabledFlagPref(!z));
                break;
        }
    }

    public CheckListener(NetworkStateMonitor networkStateMonitor) {
        this.kind = 1;
        this.target = networkStateMonitor;
    }

    public CheckListener(SettingItemView settingItemView) {
        this.kind = 0;
        this.target = settingItemView;
    }


}
