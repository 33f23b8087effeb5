package app.transfer;

import android.provider.Settings;

import com.zennolin.MainActivity;

public final class WriteSettingsAction extends ed.i_2 implements dd.l_2 {
    public final MainActivity activity;

    public WriteSettingsAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object j(Object object) {
        u3.k_2.g((ConditionalRunnable)object, "$this$$receiver");
        // The list screen opens only when the write-settings permission is still missing.
        if (!Settings.System.canWrite(this.activity)) {
            MainActivity.transferList(this.activity);
        }
        return xc.l_2.a;
    }
}
