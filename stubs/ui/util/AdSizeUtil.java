// Stand-in for an internal class of the Google Mobile Ads SDK (ad size helpers) (not served): only the members called here.
package ui.util;

import android.content.Context;

import java.util.List;

import app.task.AdDimensions;
import app.task.SizeSpec;

public final class AdSizeUtil {
    private AdSizeUtil() {
    }

    /** The first listed size, or an empty one when none is listed. */
    public static AdDimensions resolve(Context context, List<?> sizes) {
        if (sizes != null && !sizes.isEmpty() && sizes.get(0) instanceof AdDimensions) {
            return (AdDimensions) sizes.get(0);
        }
        return new AdDimensions(0, 0);
    }

    public static SizeSpec toSizeSpec(AdDimensions dimensions) {
        return new SizeSpec(dimensions.width, dimensions.height);
    }
}
