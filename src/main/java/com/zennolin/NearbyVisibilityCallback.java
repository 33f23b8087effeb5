/*
 * Handles the Bluetooth enable result on the receive path. On failure it shows
 * failed_to_start_blue and resets the BLE manager. On success, advertising support decides the
 * next step: the transfer overlay if the device can advertise. Otherwise the connect panel's
 * receive view is changed to offer QR scanning. That shows the retry row with a QR icon, a
 * not-supported message and a hidden progress bar; setVisibility(0) is View.VISIBLE and 8 is
 * View.GONE.
 */
package com.zennolin;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Lambda;
import com.google.android.gms.internal.ads.RangeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.image.ToastHelper;
import app.transfer.BleManager;
import app.transfer.ConnectPanel2;
import app.transfer.ScanClickListener;

public final class NearbyVisibilityCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;

    public NearbyVisibilityCallback(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean supported = bool.booleanValue();
        if (!supported) {
            ToastHelper.showMessage(this.activity, R.string.failed_to_start_blue, "getString(R.string.failed_to_start_blue)", this.activity);
            BleManager.reset$default(this.activity.getBleManager(), false, 1);
        } else {
            MainActivity mainActivity = this.activity;
            // Bluetooth being on is not enough; the device must also support advertising before
            // the nearby overlay is used.
            if (mainActivity.getBleManager().supportsAdvertising()) {
                MainActivity.transferOverlayLazy(this.activity);
            } else {
                // Nearby visibility is not supported: offer the QR code instead.
                ConnectPanel2 panel = this.activity.getConnectPanel();
                ((LinearLayout) panel.receiveView.findViewById(R.id.retry)).setVisibility(0);
                ((ImageView) panel.receiveView.findViewById(R.id.retry_icon)).setImageResource(R.drawable.ic_qr_code_logo);
                ((ImageView) panel.receiveView.findViewById(R.id.retry_icon)).setColorFilter(RangeUtils.getColor(panel.context, R.color.black_white_shade_2));
                // Only this lookup is null-checked. The other views are cast and used directly, so
                // the receive view's layout must contain retry, retry_icon, visible_nearby and
                // perms_progress.
                ImageView imageView = (ImageView) panel.receiveView.findViewById(R.id.retry_icon);
                if (imageView != null) {
                    // Taps on the icon go to a ScanClickListener bound to this panel.
                    imageView.setOnClickListener(new ScanClickListener(panel));
                }
                ((TextView) panel.receiveView.findViewById(R.id.visible_nearby)).setText(R.string.nearby_visible_not_support);
                ((ProgressBar) panel.receiveView.findViewById(R.id.perms_progress)).setVisibility(8);
            }
        }
        return Unit.INSTANCE;
    }
}
