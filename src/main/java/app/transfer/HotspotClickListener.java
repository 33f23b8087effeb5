package app.transfer;

import android.view.View;
import android.widget.ProgressBar;

import com.zennolin.R;
import com.zennolin.permission.AndroidPermission;

public final class HotspotClickListener implements View.OnClickListener {
    public final HotspotController state;

    public HotspotClickListener(HotspotController state) {
        this.state = state;
    }

    @Override
    public final void onClick(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        HotspotController hotspotController = this.state;
        // The requesting flag guards against repeated clicks starting overlapping permission
        // requests.
        if (!hotspotController.requesting) {
            ProgressBar progressBar2;
            View view = hotspotController.overlay;
            if (view == null) {
                progressBar2 = null;
            } else {
                progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar);
            }
            if (progressBar2 != null) {
                // The value 0 is View.VISIBLE, so the spinner shows while permission is requested.
                progressBar2.setVisibility(0);
            }
            hotspotController.requesting = true;
            TransferTaskRunnable hotspotRunnable = new TransferTaskRunnable(hotspotController, 1);
            AndroidPermission permission = hotspotController.activity.getAndroidPermission();
            // Fine location permission is requested before the hotspot work runs; the runnable is
            // passed to the callback to run afterwards.
            String[] stringArray = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            String string = hotspotController.activity.getString(R.string.hotspot_permission_msg);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.hotspot_permission_msg)");
            permission.request(stringArray, string, true, new PostOnEnabled(hotspotController, hotspotRunnable));
        }
    }
}
