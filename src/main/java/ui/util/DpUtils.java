package ui.util;

import android.content.res.Resources;

public final class DpUtils {

    /**
     * Density-independent pixels to screen pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
