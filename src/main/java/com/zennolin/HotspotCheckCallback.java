/*
 * Handles the result of a hotspot check. False shows the disable_hotspot_denied_msg toast and
 * calls applyPausedDefault. True moves on to the location check by passing a GpsCheckCallback to
 * checkGpsEnabled.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.image.ToastHelper;
import app.transfer.ToggleCallbacks;

public final class HotspotCheckCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;
    public final Runnable onGranted;

    public HotspotCheckCallback(MainActivity mainActivity, Runnable runnable) {
        super(1);
        this.activity = mainActivity;
        this.onGranted = runnable;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean granted = bool.booleanValue();
        if (!granted) {
            ToastHelper.showMessage(this.activity, R.string.disable_hotspot_denied_msg, "getString(R.string.disable_hotspot_denied_msg)", this.activity);
            ToggleCallbacks.ToggleDefaults.applyPausedDefault(this.activity, false, 1, null);
        } else {
            // onGranted is not run here. It is handed on, so it runs only once the location check
            // also succeeds.
            this.activity.checkGpsEnabled(new GpsCheckCallback(this.activity, this.onGranted));
        }
        return Unit.INSTANCE;
    }
}
