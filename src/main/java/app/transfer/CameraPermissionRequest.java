/*
 * A no-argument action that asks for the camera permission through the profile editor's permission
 * helper. It hands the answer to CameraLaunchCallback, which either opens the camera or explains
 * the denial.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraPermissionRequest extends Lambda<Unit> implements Function0<Unit> {
    public final ProfileSettings.ProfileEditor host;

    public CameraPermissionRequest(ProfileSettings.ProfileEditor host) {
        super(0);
        this.host = host;
    }

    @Override
    public Unit invoke() {
        requestCamera();
        return Unit.INSTANCE;
    }

    public final void requestCamera() {
        ProfileSettings.ProfileEditor host = this.host;
        host.permission.requestPermissions(new String[]{"android.permission.CAMERA"}, "For Taking Picture.", false, new CameraLaunchCallback(host));
    }
}
