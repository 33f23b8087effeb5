/*
 * Handles whether Wi-Fi is on. False calls setEnabledDefault. True continues to the location check
 * with a GpsEnabledCallback carrying the same onGranted.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.transfer.ToggleCallbacks;

public final class WifiCheckCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;
    /**
     * Passed through untouched; it runs only if the later location check succeeds.
     */
    public final Runnable onGranted;

    public WifiCheckCallback(MainActivity mainActivity, Runnable runnable) {
        super(1);
        this.activity = mainActivity;
        this.onGranted = runnable;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean wifiEnabled = bool.booleanValue();
        if (!wifiEnabled) {
            // Unlike the location callbacks, no toast is shown here.
            ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
        } else {
            this.activity.checkGpsEnabled(new GpsEnabledCallback(this.activity, this.onGranted));
        }
        return Unit.INSTANCE;
    }
}
