// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.os.Build;

public final class LoaderUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private LoaderUtil() {
    }
}
