/*
 * Dispatches a main-menu click to the matching MainActivity action. The clicked item is identified
 * by the string resource id of its label, and ids not listed are ignored.
 */
package com.zennolin;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.transfer.ToggleCallbacks;

public final class MainMenuClickHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final MainActivity activity;

    public MainMenuClickHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Integer num) {
        switch (num.intValue()) {
            case R.string.connect_to_pc:
                // Connect to PC and Share both go through startConnect and differ only in the code
                // passed. This one passes "2", the same connect_type that SharePcActivity sets,
                // while Share passes "0".
                this.activity.startConnect("2");
                break;
            case R.string.phone_clone:
                MainActivity.startPhoneClone(this.activity);
                break;
            case R.string.receive:
                // Receive does not connect directly; it goes through
                // ToggleCallbacks.ToggleDefaults.updateWith with the arguments as given.
                ToggleCallbacks.ToggleDefaults.updateWith(this.activity, null, false, 3, null);
                break;
            case R.string.scan_qr_code:
                // The QR scanner is opened with code "0" and a true flag.
                this.activity.scanQrCode("0", true);
                break;
            case R.string.share:
                this.activity.startConnect("0");
                break;
            case R.string.share_app:
                MainActivity.showShareAppOverlay(this.activity);
                break;
        }
        return Unit.INSTANCE;
    }
}
