/*
 * Callback for a location check on the hotspot path. On true it runs the stored onGranted
 * runnable. On false it shows the gps_disable_msg toast and calls
 * ToggleCallbacks.ToggleDefaults.applyPausedDefault on the activity.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.image.ToastHelper;
import app.transfer.ToggleCallbacks;

public final class GpsCheckCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;
    /**
     * Runs only when the check succeeds; HotspotCheckCallback passes its own onGranted here, so
     * this is where that chain ends.
     */
    public final Runnable onGranted;

    public GpsCheckCallback(MainActivity mainActivity, Runnable runnable) {
        super(1);
        this.activity = mainActivity;
        this.onGranted = runnable;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean success = bool.booleanValue();
        if (!success) {
            ToastHelper.showMessage(this.activity, R.string.gps_disable_msg, "getString(R.string.gps_disable_msg)", this.activity);
            ToggleCallbacks.ToggleDefaults.applyPausedDefault(this.activity, false, 1, null);
        } else {
            this.onGranted.run();
        }
        return Unit.INSTANCE;
    }
}
