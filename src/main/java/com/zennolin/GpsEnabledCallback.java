/*
 * Callback with the same shape as GpsCheckCallback. On failure it calls setEnabledDefault instead
 * of applyPausedDefault, and on success it runs onGranted.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.image.ToastHelper;
import app.transfer.ToggleCallbacks;

public final class GpsEnabledCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;
    /**
     * Created by WifiCheckCallback with the runnable that came from WifiEnableCallback, so this
     * runs as the final step of the Wi-Fi then location chain.
     */
    public final Runnable onGranted;

    public GpsEnabledCallback(MainActivity mainActivity, Runnable runnable) {
        super(1);
        this.activity = mainActivity;
        this.onGranted = runnable;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean success = bool.booleanValue();
        if (!success) {
            ToastHelper.showMessage(this.activity, R.string.gps_disable_msg, "getString(R.string.gps_disable_msg)", this.activity);
            ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
        } else {
            this.onGranted.run();
        }
        return Unit.INSTANCE;
    }
}
