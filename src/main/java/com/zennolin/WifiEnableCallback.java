/*
 * First step of the Wi-Fi then location chain. On false it calls setEnabledDefault. On true it
 * makes sure Wi-Fi is on and feeds the outcome to a WifiCheckCallback. Wi-Fi that is already on
 * passes true at once, and below API 29 the code tries to switch it on directly. From API 29, a
 * failed attempt opens a confirmation dialog and stores a resume action on the activity.
 */
package com.zennolin;

import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.transfer.ConditionalRunnable;
import app.transfer.DialogDismissLambda;
import app.transfer.ToggleCallbacks;
import app.transfer.WifiEnableRequest;
import ui.util.DialogFactory;

public final class WifiEnableCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;
    public final Runnable onGranted;

    public WifiEnableCallback(MainActivity mainActivity, Runnable runnable) {
        super(1);
        this.activity = mainActivity;
        this.onGranted = runnable;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean success = bool.booleanValue();
        if (!success) {
            ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
        } else {
            MainActivity mainActivity = this.activity;
            // Created once and shared by every branch, so however Wi-Fi ends up switched on, the
            // same onGranted continues the chain.
            WifiCheckCallback wifiCheckCallback = new WifiCheckCallback(mainActivity, this.onGranted);
            if (mainActivity.getNetworkMonitor().isWifiEnabled()) {
                wifiCheckCallback.invoke(true);
            } else {
                // From API 29 the platform's setWifiEnabled returns false for ordinary apps, so
                // the dialog branch is the usual path there.
                if (Build.VERSION.SDK_INT < 29) {
                    try {
                        WifiManager manager = mainActivity.getNetworkMonitor().wifiManager;
                        wifiCheckCallback.invoke(manager.setWifiEnabled(true));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        wifiCheckCallback.invoke(Boolean.FALSE);
                    }
                } else if (!mainActivity.getNetworkMonitor().wifiManager.setWifiEnabled(true)) {
                    // Wi-Fi could not be switched on directly: ask the user to do it.
                    String string = mainActivity.getString(R.string.please_enable_wifi);
                    String string2 = mainActivity.getString(R.string.wifi_settings_enable_msg);
                    // The dialog's confirm action is a WifiEnableRequest holding the same
                    // WifiCheckCallback and the activity.
                    AlertDialog appDialog = DialogFactory.showConfirmationDialog(mainActivity, string, string2, mainActivity.dialogButton(R.string.turn_on, R.drawable.sc_wifi_on), new WifiEnableRequest(wifiCheckCallback, mainActivity));
                    // Stored as onResumeAction with a true flag, wrapping a DialogDismissLambda
                    // over the activity, the dialog and the same callback.
                    mainActivity.onResumeAction = new ConditionalRunnable(true, new DialogDismissLambda(mainActivity, appDialog, wifiCheckCallback));
                } else {
                    // setWifiEnabled succeeded on API 29 or later, so the check proceeds as if
                    // Wi-Fi were on.
                    wifiCheckCallback.invoke(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
