/*
 * Callback for the GPS check started by HotspotDisableCallback: true runs the stored onGranted
 * action, and false shows the gps_disable_msg toast instead.
 */
package app.transfer;

import app.image.ToastHelper;

import com.zennolin.MainActivity;
import com.zennolin.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class GpsCheckCallback extends Lambda implements Function1 {
    public final HotspotController controller;
    public final Runnable onGranted;

    public GpsCheckCallback(HotspotController hotspotController, Runnable runnable) {
        super(1);
        this.controller = hotspotController;
        this.onGranted = runnable;
    }

    @Override
    public final Object invoke(Object obj) {
        if (!((Boolean) obj).booleanValue()) {
            MainActivity activity = this.controller.activity;
            ToastHelper.showMessage(activity, R.string.gps_disable_msg, "context.getString(R.string.gps_disable_msg)", activity);
        } else {
            // onGranted is the action passed down unchanged from HotspotDisableCallback.
            this.onGranted.run();
        }
        return Unit.INSTANCE;
    }
}
