package app.image;

import com.google.android.gms.internal.ads.k2_2;
import com.zennolin.MainActivity;

import runtime.Intrinsics;

/**
 * Shows a string resource through k2_2.A on the second activity. The first activity only resolves
 * the string.
 */
public final class ToastHelper {
    public static void show(MainActivity mainActivity, int resId, String expressionName,
                            MainActivity mainActivity2) {
        String string = mainActivity.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, expressionName);
        k2_2.A(mainActivity2, string);
    }
}
