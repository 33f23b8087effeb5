/*
 * Receives the camera permission answer for a profile editor. If permission is granted, it
 * launches the system image-capture screen. If permission is denied or the launch fails, it shows
 * a toast, so the user gets either the camera or a message.
 */
package app.transfer;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraLaunchCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ProfileSettings.ProfileEditor host;

    public CameraLaunchCallback(ProfileSettings.ProfileEditor host) {
        super(1);
        this.host = host;
    }

    @Override
    public Unit invoke(Boolean bool) {
        // The boxed overload only unboxes and forwards, which lets Kotlin code call this as a
        // Function1.
        invoke(bool.booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean granted) {
        if (granted) {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The captured photo comes back to the activity result of host.context with
                // request code 3232, so that handler must test for the same code.
                host.context.startActivityForResult(intent, 3232);
            } catch (Exception e) {
                e.printStackTrace();
                Activity activity = this.host.context;
                String string = activity.getString(R.string.cant_open_camera);
                RangeUtils.showToast(activity, string);
            }
        } else {
            Activity activity = this.host.context;
            String string = activity.getString(R.string.grant_perm_in_app_info_msg);
            RangeUtils.showToast(activity, string);
        }
    }
}
