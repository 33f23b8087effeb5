/*
 * Handles a Boolean permission result for MainActivity. A denial finishes the activity, while a
 * grant stores a pending write-settings action and opens the system screen for managing this app's
 * write-settings permission.
 */
package app.transfer;

import android.content.Intent;
import android.net.Uri;

import com.zennolin.MainActivity;

public final class PermissionResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final MainActivity activity;
        @Override public Object invoke(Object result) {
            Boolean granted = (Boolean) result;
            if (!granted) activity.finish();
            else {
                // The token is stored before startActivity, so it is already in place while the
                // settings screen is open.
                activity.settingsReturnToken = new ConditionalRunnable(true, new WriteSettingsAction( activity));
                Intent settingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI limits the settings screen to this app's own entry.
                settingsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(settingsIntent);
            }
            return kotlin.Unit.INSTANCE;
        }
        public PermissionResultHandler( MainActivity activity) {
            super(1);
            this.activity = activity;
        }
    }
