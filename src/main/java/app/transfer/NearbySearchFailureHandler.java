/*
 * Handles the Boolean result of a nearby Bluetooth search, and a true result does nothing here. A
 * false result shows the failed_to_search_nearby toast, calls reset(true) on the BleManager and
 * shows the panel's retry row with a MainClickListener using code 3.
 */
package app.transfer;

import android.app.Activity;

import com.zennolin.MainActivity;
import com.zennolin.R;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NearbySearchFailureHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override
    public Object invoke(Object o) {
        if (!(Boolean) o) {
            Activity host = this.activity;
            String message = host.getString(R.string.failed_to_search_nearby);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.failed_to_search_nearby)");
            com.google.android.gms.internal.ads.RangeUtils.showToast(host, message);
            // The reset happens before the retry row appears, so the manager has already been
            // reset by the time the user can tap retry.
            this.activity.getBleManager().reset(true);
            ConnectPanel2 panel = this.activity.getConnectPanel();
            MainActivity owner = this.activity;
            panel.showRetry(true, (android.view.View.OnClickListener)(new MainClickListener(owner, 3)));
        }

        return Unit.INSTANCE;
    }

    public NearbySearchFailureHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
