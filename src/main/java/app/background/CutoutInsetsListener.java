/*
 * Writes the display's cutout rectangles into the shared device settings when the settings have no
 * cutout value yet, then updates the activity's system UI and passes the insets to the view's
 * default handling. Each rect becomes "left,top,right,bottom", with '|' between rects; rects
 * (0,0,100,80) and (200,0,300,80) give "0,0,100,80|200,0,300,80". With no cutout an empty string
 * is stored.
 */
package app.background;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.Locale;

import ads.AdsRuntime;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Activity whose system UI is updated after each insets pass.
     */
    public final Activity activity;

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DeviceSettings settings;
        Activity activity = this.activity;
        // Records the cutout bounds once, as "left,top,right,bottom" entries joined by '|'.
        if (((DeviceSettingsImpl) AdsRuntime.instance.settingsHolder.getSettings()).getDisplayCutout() == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            String str = "";
            if (displayCutout != null) {
                settings = AdsRuntime.instance.settingsHolder.getSettings();
                for (Rect rect : displayCutout.getBoundingRects()) {
                    // Locale.US keeps the digits ASCII whatever the device locale.
                    String rectText = String.format(Locale.US, "%d,%d,%d,%d", Integer.valueOf(rect.left), Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom));
                    // A separator is added only once str holds an entry, so none leads the string.
                    if (!TextUtils.isEmpty(str)) {
                        String joined = String.valueOf(str);
                        str = joined.length() != 0 ? joined.concat("|") : new String(joined);
                    }
                    String prefix = String.valueOf(str);
                    String entry = String.valueOf(rectText);
                    str =  entry.length() != 0? prefix.concat(entry) : new String(prefix);
                }
            } else {
                settings = AdsRuntime.instance.settingsHolder.getSettings();
            }
            ((DeviceSettingsImpl) settings).setDisplayCutout(str);
        }
        // Runs on every insets pass, even when the cutout was already recorded.
        ScreenHelper.updateSystemUi(false, activity);
        return view.onApplyWindowInsets(windowInsets);
    }

    /**
     * Only the activity is kept; the helper is not stored.
     */
    public CutoutInsetsListener(ScreenHelper helper, Activity activity) {
        this.activity = activity;
    }
}
