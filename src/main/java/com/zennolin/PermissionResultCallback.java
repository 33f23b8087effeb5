/*
 * Handles a permission result for a given request code. For request code 8108 it schedules
 * MenuActionRunnable(activity, 5) after 30 seconds. If that permission was denied, it also stops
 * advertising, shows failed_visible_nearby and resets the BLE manager. For every code it then
 * schedules MenuActionRunnable(activity, 6) after 500 ms.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.image.ToastHelper;
import app.transfer.MenuActionRunnable;

public final class PermissionResultCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int requestCode;
    public final MainActivity activity;

    public PermissionResultCallback(int i, MainActivity mainActivity) {
        super(1);
        this.requestCode = i;
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean granted = bool.booleanValue();
        if (this.requestCode == 8108) {
            // This 30000 ms runnable is posted whether or not the permission was granted.
            this.activity.getMainHandler().postDelayed(new MenuActionRunnable(this.activity, 5), 30000L);
            if (!granted) {
                this.activity.getBleManager().stopAdvertising();
                ToastHelper.showMessage(this.activity, R.string.failed_visible_nearby, "getString(R.string.failed_visible_nearby)", this.activity);
                this.activity.getBleManager().reset(true);
            }
        }
        this.activity.getMainHandler().postDelayed(new MenuActionRunnable(this.activity, 6), 500L);
        return Unit.INSTANCE;
    }
}
