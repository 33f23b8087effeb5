package app.transfer;

import android.provider.Settings;

import com.zennolin.MainActivity;

public final class WriteSettingsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainActivity activity;

    public WriteSettingsAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object object) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ConditionalRunnable)object, "$this$$receiver");
        // The write-settings permission is asked for again only while it is still missing.
        if (!Settings.System.canWrite(this.activity)) {
            this.activity.askWriteSettings();
        }
        return kotlin.Unit.INSTANCE;
    }
}
