/*
 * First step of a two-step gate before onGranted. A false answer shows the
 * disable_hotspot_denied_msg toast. A true answer asks the activity to check GPS with a
 * GpsCheckCallback, which runs onGranted only when that check also passes.
 */
package app.transfer;

import app.image.ToastHelper;

import com.zennolin.MainActivity;
import com.zennolin.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class HotspotDisableCallback extends Lambda implements Function1 {
    public final HotspotController controller;
    public final Runnable onGranted;

    public HotspotDisableCallback(HotspotController hotspotController, Runnable runnable) {
        super(1);
        this.controller = hotspotController;
        this.onGranted = runnable;
    }

    @Override
    public final Object invoke(Object obj) {
        if (!((Boolean) obj).booleanValue()) {
            MainActivity activity = this.controller.activity;
            ToastHelper.showMessage(activity, R.string.disable_hotspot_denied_msg,
                    "context.getString(R.string.disable_hotspot_denied_msg)", activity);
        } else {
            HotspotController hotspotController = this.controller;
            // The same onGranted is passed on, so it runs only after both answers are true.
            hotspotController.activity.checkGpsEnabled(new GpsCheckCallback(hotspotController, this.onGranted));
        }
        return Unit.INSTANCE;
    }
}
