/*
 * Looks up a string resource through the first activity and fails, naming the given expression, if
 * the result is null. It then passes the string to RangeUtils.toast together with the second
 * activity.
 */
package app.image;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToastHelper {
    public static void showMessage(MainActivity mainActivity, int resId, String expressionName,
                            MainActivity mainActivity2) {
        String string = mainActivity.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, expressionName);
        RangeUtils.toast(mainActivity2, string);
    }
}
