/*
 * Handles a Wi-Fi connection result for MainActivity, acting only while a pending Wi-Fi action
 * exists and has not yet run. A success runs onSuccess; a failure shows a toast and calls
 * setEnabled(false).
 */
package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.R;

import app.image.ToastHelper;

public final class WifiConnectResult extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final MainActivity activity;
        public final Runnable onSuccess;
        @Override public Object invoke(Object result) {
            boolean connected = (Boolean)result;
            MainActivity activity = this.activity;
            ConditionalRunnable pending = activity.pendingWifiAction;
            // With no pending action, or one that has already run, the result is dropped.
            if (pending != null && !pending.ran) {
                if (connected) {
                    onSuccess.run();
                } else {
                    ToastHelper.showMessage(activity, R.string.failed_to_connect_wifi, "getString(R.string.failed_to_connect_wifi)",
                            activity);
                    // Flags 1 selects the default for enabled, which is false, so this ends as
                    // setEnabled(false).
                    ToggleCallbacks.ToggleDefaults.setEnabledDefault(this.activity, false, 1, null);
                }
            }
            return kotlin.Unit.INSTANCE;
        }

        public WifiConnectResult( MainActivity activity, Runnable onSuccess) {
            super(1);
            this.activity = activity;
            this.onSuccess = onSuccess;
        }
    }
