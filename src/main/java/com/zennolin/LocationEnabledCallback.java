/*
 * Handles the location check on the receive path. False shows gps_disable_msg and calls
 * applyPausedDefault. True fades in the connect panel, marks it connecting and asks the BLE
 * manager to enable Bluetooth, with NearbyVisibilityCallback handling the outcome.
 */
package com.zennolin;

import app.ui.ViewAnimations;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.image.ToastHelper;
import app.transfer.ConnectPanel2;
import app.transfer.LoadAdLambda;
import app.transfer.ToggleCallbacks;

public final class LocationEnabledCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;

    public LocationEnabledCallback(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean success = bool.booleanValue();
        if (!success) {
            ToastHelper.showMessage(this.activity, R.string.gps_disable_msg, "getString(R.string.gps_disable_msg)", this.activity);
            ToggleCallbacks.ToggleDefaults.applyPausedDefault(this.activity, false, 1, null);
        } else {
            MainActivity mainActivity = this.activity;
            ConnectPanel2 panel = mainActivity.getConnectPanel();
            // The panel's container and cover view are animated, and a LoadAdLambda bound to the
            // same panel is passed along as the follow-up action.
            ViewAnimations.fadeSlideIn$default(panel.container, panel.coverView, 0L, new LoadAdLambda(panel), 2);
            // Set before Bluetooth is requested, so the panel is already connecting when
            // NearbyVisibilityCallback runs.
            panel.connecting = true;
            this.activity.getBleManager().enableBluetooth(new NearbyVisibilityCallback(this.activity));
        }
        return Unit.INSTANCE;
    }
}
