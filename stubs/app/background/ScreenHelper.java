// Stand-in for the ads SDK's full-screen helper (not served).
package app.background;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Lays a full-screen ad out over the display cutout, or back inside it. */
public class ScreenHelper {
    /**
     * With showSystemUi false the window may draw into the cutout area (short edges); with true it
     * stays out of it. Nothing happens below API 28 or without an activity.
     */
    public static void updateSystemUi(boolean showSystemUi, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        int mode = showSystemUi
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        if (attributes.layoutInDisplayCutoutMode != mode) {
            attributes.layoutInDisplayCutoutMode = mode;
            activity.getWindow().setAttributes(attributes);
        }
    }
}
