/*
 * Runs with a ConditionalRunnable receiver and reports to the callback whether the network monitor
 * sees a connection. It shows wifi_cant_connect_msg when there is none, then clears the activity's
 * settingsReturnToken.
 */
package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.R;

import app.image.ToastHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WifiSettingsCallback extends Lambda implements Function1 {
    public final MainActivity activity;
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((ConditionalRunnable)o, "$this$$receiver");
        boolean enabled = this.activity.getNetworkMonitor().isConnected();
        // The callback runs first, then the toast when there is no connection, and the token is
        // cleared last in both cases.
        callback.invoke(enabled);
        if (!enabled) {
            MainActivity host = this.activity;
            ToastHelper.showMessage(host, R.string.wifi_cant_connect_msg, "getString(R.string.wifi_cant_connect_msg)", host);
        }

        this.activity.settingsReturnToken = null;
        return Unit.INSTANCE;
    }

    public WifiSettingsCallback(MainActivity activity, Function1<? super Boolean, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<Boolean, Unit>)callback;
    }
}
