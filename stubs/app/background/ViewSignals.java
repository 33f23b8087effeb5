// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.background;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/** View signals; the stand-in collects none, so each signal is an empty object. */
public final class ViewSignals {
    private ViewSignals() {
    }

    public static JSONObject assetViewSignal(Context context, Map<String, WeakReference<View>> assets,
            Map<String, WeakReference<View>> clickables, View adView) {
        return new JSONObject();
    }

    public static JSONObject adViewSignal(Context context, View adView) {
        return new JSONObject();
    }

    public static JSONObject scrollViewSignal(View adView) {
        return new JSONObject();
    }

    public static JSONObject lockScreenSignal(Context context, View adView) {
        return new JSONObject();
    }

    public static JSONObject clickSignal(String source, Context context, Point click, Point touch) {
        return new JSONObject();
    }
}
