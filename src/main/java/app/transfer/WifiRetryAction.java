/*
 * Handles the result of one Wi-Fi connection attempt for MainActivity. On success it starts the
 * pending action. On failure it retries while the shared counter allows, then gives up with a
 * message. The counter and the retry runnable live in Ref cells shared with the code that built
 * this action, so their values carry over from one attempt to the next.
 */
package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.image.ToastHelper;

public final class WifiRetryAction extends Lambda<Unit> implements Function2<ConditionalRunnable, Boolean, Unit> {
    public final MainActivity activity;

    public final Ref.IntRef retries;

    public final Ref.ObjectRef<ConditionalRunnable> retryRunnable;

    public final ConditionalRunnable state;

    public WifiRetryAction(MainActivity mainActivity, ConditionalRunnable conditionalRunnable, Ref.IntRef intRef, Ref.ObjectRef<ConditionalRunnable> objectRef) {
        super(2);
        this.activity = mainActivity;
        this.state = conditionalRunnable;
        this.retries = intRef;
        this.retryRunnable = objectRef;
    }

    @Override
    public Unit invoke(ConditionalRunnable isConnectedToWifi, Boolean connected) {
        ConditionalRunnable receiver = isConnectedToWifi;
        boolean ableToConnect = connected.booleanValue();
        // Nothing happens if the receiver has already run or the activity has no pending Wi-Fi
        // action.
        if (!receiver.ran && this.activity.pendingWifiAction != null) {
            MainActivity mainActivity = this.activity;
            if (ableToConnect) {
                mainActivity.getStatusBar().show(R.string.hand_shaking);
                this.activity.pendingWifiAction = this.state;
                this.state.run();
            } else {
                Ref.IntRef intRef = this.retries;
                // With a counter starting at 2, the first two failures retry and the third shows
                // the failure toast and calls setEnabledDefault with false.
                int i = intRef.element;
                if (i > 0) {
                    intRef.element = i - 1;
                    this.activity.getStatusBar().show(R.string.retrying_to_connect_wifi);
                    // The runnable is read from the Ref at call time, so it can be assigned after
                    // this action is created.
                    this.retryRunnable.element.run();
                } else {
                    MainActivity mainActivity2 = this.activity;
                    ToastHelper.showMessage(mainActivity2, R.string.failed_to_connect_wifi, "getString(R.string.failed_to_connect_wifi)", mainActivity2);
                    ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
