/*
 * Handles a Boolean argument for reaching Wi-Fi. False reports false to the callback at once. True
 * stores a ConditionalRunnable token on the activity that wraps a WifiSettingsCallback for the
 * same callback, then opens the system Wi-Fi settings screen. If that screen cannot start, the
 * token is dropped, a toast is shown and the callback gets false.
 */
package app.transfer;

import android.content.Intent;

import com.zennolin.MainActivity;
import com.zennolin.R;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WifiEnableRequest extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> callback;
    public final MainActivity activity;

    @Override
    public Object invoke(Object o) {
        if (!(Boolean) o) {
            this.callback.invoke(Boolean.FALSE);
            return Unit.INSTANCE;
        } else {
            MainActivity host = this.activity;
            // Any earlier token has its ran flag set before the new token replaces it on the
            // activity.
            ConditionalRunnable previous = host.settingsReturnToken;
            if (previous != null) {
                previous.ran = true;
            }
            host.settingsReturnToken = new ConditionalRunnable(true, new WifiSettingsCallback(host, this.callback));
            MainActivity owner = this.activity;
            Function1<Boolean, Unit> resultCallback = this.callback;

            try {
                owner.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            } catch (Throwable e) {
                e.printStackTrace();
                String message = owner.getString(R.string.unable_to_start_wifi_settings);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.unable_to_start_wifi_settings)");
                com.google.android.gms.internal.ads.RangeUtils.toast(owner, message);
                owner.settingsReturnToken = null;
                resultCallback.invoke(Boolean.FALSE);
            }

            return Unit.INSTANCE;
        }
    }

    public WifiEnableRequest(Function1<? super Boolean, Unit> callback, MainActivity activity) {
        super(1);
        this.callback = (Function1<Boolean, Unit>)callback;
        this.activity = activity;
    }
}
